/*
 * Level-2 menu item under AccountMenuGroup that links to the favorites page; its URL's Current
 * parameter repeats the item ID, and toDataRow translates its "@{" name.
 */
package com.fenvoza.member.menu.impl;

import com.fenvoza.member.menu.AbstractMenu;

/**
 * 收藏菜单项
 * 
 */
public class MemberFavoritesMenu extends AbstractMenu {
	public static final String ID = "MemberFavorites";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Member.Favorites}";
	}

	public String getURL() {
		return "member/favorites?Type=Content&Current=MemberFavorites";
	}

	public int getTreeLevel() {
		return 2;
	}

	public String getParentID() {
		return AccountMenuGroup.ID;
	}

}
