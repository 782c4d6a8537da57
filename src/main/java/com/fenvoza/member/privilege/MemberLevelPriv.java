/*
 * Defines the member level privilege menu with Add, Edit and Delete item IDs, registered with
 * common label keys.
 */
package com.fenvoza.member.privilege;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

public class MemberLevelPriv extends AbstractMenuPriv {
	public static final String MenuID = "Member.Level";

	public static final String Add = "Member.Level.Add";
	public static final String Edit = "Member.Level.Edit";
	public static final String Delete = "Member.Level.Delete";

	public MemberLevelPriv() {
		super(MenuID, null);
		addItem(Add, "@{Common.Add}");
		addItem(Delete, "@{Common.Delete}");
		// The Edit item is labelled with the Save key rather than the Edit key.
		addItem(Edit, "@{Common.Save}");
	}
}
