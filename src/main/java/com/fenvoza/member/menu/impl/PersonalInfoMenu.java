/*
 * Level-2 menu item under AccountMenuGroup that links to the personal info page; its URL's Current
 * parameter equals its ID, and toDataRow translates its "@{" name.
 */
package com.fenvoza.member.menu.impl;

import com.fenvoza.member.menu.AbstractMenu;

/**
 * 获取“我的账户”下的“个人信息”菜单
 * 
 */
public class PersonalInfoMenu extends AbstractMenu {
	
	public static final String ID = "PersonalInfo";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Member.Menu.PersonalInfo}";
	}

	

	public String getURL() {
		return "member/info?Current=PersonalInfo";
	}

	public int getTreeLevel() {
		return 2;
	}

	public String getParentID() {
		return AccountMenuGroup.ID;
	}

}
