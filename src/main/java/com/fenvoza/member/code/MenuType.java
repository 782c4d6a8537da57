/*
 * Defines the fixed code list for menu entries, whose stored values Menu and Group tell a single
 * menu item apart from a menu group.
 */
package com.fenvoza.member.code;

import com.fenvoza.platform.FixedCodeType;

@SuppressWarnings("serial")
public class MenuType extends FixedCodeType {
	public static final String Menu = "Menu";
	public static final String MenuGroup = "Group";

	public MenuType() {
		super("Member.MenuType", "@{Member.Menu.Type}",false,false);
		addFixedItem(Menu, "@{Member.Menu}", null);
		addFixedItem(MenuGroup, "@{Member.MenuGroup}", null);
	}
}
