/*
 * Level-2 menu item under AccountMenuGroup that links to the password change page; its URL's
 * Current parameter equals its ID, and toDataRow translates its "@{" name.
 */
package com.fenvoza.member.menu.impl;

import com.fenvoza.member.menu.AbstractMenu;

/**
 * 修改密码
 * 
 */
public class ModifyPasswordMenu extends AbstractMenu {
	public static final String ID = "ModifyPassword";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Member.Menu.ModifyPassword}";
	}

	public String getURL() {
		return "member/modifypassword?Current=ModifyPassword";
	}

	public int getTreeLevel() {
		return 2;
	}

	public String getParentID() {
		return AccountMenuGroup.ID;
	}

}
