/*
 * Defines the member score operation privilege menu with Add, Edit and Delete item IDs, each
 * registered in the constructor with a common label key.
 */
package com.fenvoza.member.privilege;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

public class MemberScoreOperationPriv extends AbstractMenuPriv {
	public static final String MenuID = "Member.ScoreOperation";

	public static final String Add = "Member.ScoreOperation.Add";
	public static final String Edit = "Member.ScoreOperation.Edit";
	public static final String Delete = "Member.ScoreOperation.Delete";

	public MemberScoreOperationPriv() {
		super(MenuID, null);
		addItem(Add, "@{Common.Add}");
		addItem(Edit, "@{Common.Edit}");
		addItem(Delete, "@{Common.Delete}");
	}

}
