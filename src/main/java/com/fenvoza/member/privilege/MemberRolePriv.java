/*
 * Defines the member role privilege menu with Add, Edit and Delete item IDs, plus items for adding
 * users to a role and removing them, labelled with role-specific keys.
 */
package com.fenvoza.member.privilege;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

public class MemberRolePriv extends AbstractMenuPriv {
	public static final String MenuID = "Member.Role";

	public static final String Add = "Member.Role.Add";
	public static final String Edit = "Member.Role.Edit";
	public static final String Delete = "Member.Role.Delete";
	public static final String AddUser = "Member.Role.AddUser";
	public static final String RemoveUser = "Member.Role.RemoveUser";

	public MemberRolePriv() {
		super(MenuID, null);
		addItem(Add, "@{Common.Add}");
		addItem(Edit, "@{Common.Edit}");
		addItem(Delete, "@{Common.Delete}");
		// The user items take their labels from the Role namespace, not Common.
		addItem(AddUser, "@{Role.AddUser}");
		addItem(RemoveUser, "@{Role.RemoveUser}");
	}

}
