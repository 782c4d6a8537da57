/*
 * Defines the general member menu configuration privilege, which has a single Save item under its
 * menu ID.
 */
package com.fenvoza.member.privilege;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

/**
 * 通用菜单权限配置的权限
 *
 */
public class MemberMenuPriv extends AbstractMenuPriv {
	public static final String MenuID = "Member.Menu";

	public static final String Save = "Member.Menu.Save";

	public MemberMenuPriv() {
		super(MenuID, null);
		addItem(Save, "@{Common.Save}");
	}

}
