/*
 * Root menu group for the member account pages: null parent, tree level 1 and no URL; the level-2
 * menu items give its ID as their parent.
 */
package com.fenvoza.member.menu.impl;

import com.fenvoza.member.menu.AbstractMenu;

/**
 * 会员账户管理左侧菜单组
 * 
 */
public class AccountMenuGroup extends AbstractMenu {
	public static final String ID = "Account";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Member.Menu.Account}";
	}

	public String getParentID() {
		return null;
	}

	public int getTreeLevel() {
		return 1;
	}

	public String getURL() {
		return null;
	}

}
