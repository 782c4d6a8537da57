/*
 * Defines the member branch privilege menu: its menu ID plus Add, Edit and Delete item IDs, each
 * registered in the constructor with a common localized label key.
 */
package com.fenvoza.member.privilege;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

public class MemberBranchPriv extends AbstractMenuPriv {
	public static final String MenuID = "Member.Branch";

	public static final String Add = "Member.Branch.Add";
	public static final String Edit = "Member.Branch.Edit";
	public static final String Delete = "Member.Branch.Delete";

	public MemberBranchPriv() {
		// Every item ID is prefixed with MenuID, so renaming the menu means updating all item
		// constants.
		super(MenuID, null);
		addItem(Add, "@{Common.Add}");
		addItem(Edit, "@{Common.Edit}");
		addItem(Delete, "@{Common.Delete}");
	}
}
