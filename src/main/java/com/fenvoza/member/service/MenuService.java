/*
 * Registry of member center menu extensions. It can flatten every registered menu into one
 * DataTable.
 */
package com.fenvoza.member.service;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.member.menu.AbstractMenu;

public class MenuService extends AbstractExtendService<AbstractMenu> {

	public static MenuService getInstance() {
		return findInstance(MenuService.class);
	}

	/**
	 * Each menu supplies its own row, so the columns come from the first inserted row rather than
	 * being declared here.
	 */
	public DataTable getMenuDT() {
		DataTable dt = new DataTable();
		for (AbstractMenu menu : this.getAll()) {
			dt.insertRow(menu.toDataRow());
		}
		return dt;
	}

}
