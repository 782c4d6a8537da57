/*
 * Defines the member favorites privilege menu, whose ID differs from its class name, plus Add,
 * Edit and Delete item IDs registered with common label keys.
 */
package com.fenvoza.member.privilege;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

/**
 * 会员收藏菜单权限
 *
 */
public class MemberFavoritesPriv extends AbstractMenuPriv {
	public static final String MenuID = "Member.FavoritesMenu";

	public static final String Add = "Member.FavoritesMenu.Add";
	public static final String Edit = "Member.FavoritesMenu.Edit";
	public static final String Delete = "Member.FavoritesMenu.Delete";

	public MemberFavoritesPriv() {
		// Item IDs share the Member.FavoritesMenu prefix, not Member.Favorites.
		super(MenuID, null);
		addItem(Add, "@{Common.Add}");
		addItem(Edit, "@{Common.Edit}");
		addItem(Delete, "@{Common.Delete}");
	}
}
