/*
 * Defines the member information privilege menu with five item IDs: the usual Add, Edit and
 * Delete, plus Send and Active, which carry module-specific labels.
 */
package com.fenvoza.member.privilege;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

/**
 * 会员信息管理目录下的权限
 * 
 */
public class MemberPriv extends AbstractMenuPriv {
	public static final String MenuID = "Member.Information";

	public static final String Add = "Member.Information.Add";
	public static final String Edit = "Member.Information.Edit";
	public static final String Delete = "Member.Information.Delete";
	public static final String Send = "Member.Information.Send";
	public static final String Active = "Member.Information.Active";

	public MemberPriv() {
		super(MenuID, null);
		addItem(Add, "@{Common.Add}");
		addItem(Edit, "@{Common.Edit}");
		addItem(Delete, "@{Common.Delete}");
		// Send is labelled as sending email and Active uses the member activation label, not
		// common keys.
		addItem(Send, "@{Message.SendEmail}");
		addItem(Active, "@{Member.Active}");
	}

}
