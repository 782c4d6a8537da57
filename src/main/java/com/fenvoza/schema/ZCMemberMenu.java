/*
 * Mapping of one member menu row that can only be read: each accessor is a getter, for ID, SiteID
 * or MenuID.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

/**
 * Table ZCMemberMenu: 会员菜单
 */
public class ZCMemberMenu extends DAO<ZCMemberMenu> {
	public ZCMemberMenu() {
		super("ZCMemberMenu", "ID");
	}

	public long getID() {
		return getLong("ID");
	}

	public long getSiteID() {
		return getLong("SiteID");
	}

	public String getMenuID() {
		return getString("MenuID");
	}
}
