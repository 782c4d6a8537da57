/*
 * Answers menu questions for the member center from the MemberCache menu set, which holds per-site
 * ZCMemberMenu rows, combined with the AbstractMenu definitions registered in MenuService. A
 * site's menus are keyed by menu ID, resolved to their definitions, and then filtered by tree
 * level and parent.
 */
package com.fenvoza.member.bl;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.menu.AbstractMenu;
import com.fenvoza.member.service.MenuService;
import com.fenvoza.member.util.MemberCache;
import com.fenvoza.schema.ZCMemberMenu;

import java.util.ArrayList;
import java.util.List;

public class MenuBL {
	/**
	 * True only if the cached set has a row for this exact site and menu ID; a null cache returns
	 * false.
	 */
	public static boolean checkPriv(long siteID, String menuID) {
		DAOSet<ZCMemberMenu> set = MemberCache.getMenus();
		if (set == null) {
			return false;
		}
		for (ZCMemberMenu menu : set) {
			if (menu.getSiteID() == siteID && menu.getMenuID().equals(menuID)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 取所有菜单的DataTable
	 */
	public static DataTable getMenuDataTable() {
		List<AbstractMenu> menus = MenuService.getInstance().getAll();
		DataTable dt = new DataTable();
		for (AbstractMenu menu : menus) {
			dt.insertRow(menu.toDataRow());
		}
		return dt;
	}

	/**
	 * 获取树状菜单的子菜单
	 * 
	 * @param siteID
	 *            站点ID
	 * @param parentID
	 *            父菜单ID
	 * @param treelevel
	 *            菜单层级
	 * @return 子菜单的列表
	 */
	public static List<AbstractMenu> getSiteMenus(long siteID, String parentID, int treelevel) {
		Mapx<String, ZCMemberMenu> map = getSiteMenuDAOSet(siteID);
		List<AbstractMenu> menus = new ArrayList<AbstractMenu>();
		// Menu IDs enabled for the site that have no registered definition are skipped.
		for (String menuid : map.keySet()) {
			AbstractMenu m = MenuService.getInstance().get(menuid);
			if (m == null) {
				continue;
			}
			if (m.getTreeLevel() == treelevel) {
				// An empty parentID accepts menus of this level under any parent; otherwise the
				// parent ID must match exactly.
				if (!StringUtil.isNotEmpty(parentID) || parentID.equals(m.getParentID())) {
					menus.add(m);
				}
			}
		}
		return menus;
	}

	/**
	 * 取指定站点的菜单DAOSet
	 */
	public static Mapx<String, ZCMemberMenu> getSiteMenuDAOSet(long siteID) {
		Mapx<String, ZCMemberMenu> map = new Mapx<String, ZCMemberMenu>();
		DAOSet<ZCMemberMenu> set = MemberCache.getMenus();
		if (set == null) {
			return null;
		}
		for (ZCMemberMenu menu : set) {
			if (menu.getSiteID() == siteID) {
				map.put(menu.getMenuID(), menu);
			}
		}
		return map;
	}
}
