/*
 * Turns a menu item into a single DataRow: toDataRow builds a new five-column DataTable and fills
 * each column, matched by name, from the item's own getters.
 */
package com.fenvoza.member.menu;

import com.fenvoza.framework.data.DataColumn;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.i18n.Lang;

/**
 * 菜单抽象类
 * 
 */
public abstract class AbstractMenu implements IMenu {
	/**
	 * 转化成DataRow返回
	 */
	public DataRow toDataRow() {
		DataTable dt = new DataTable();
		dt.insertColumn(new DataColumn("ID", 1));
		dt.insertColumn(new DataColumn("ParentID", 1));
		dt.insertColumn(new DataColumn("Name", 1));
		dt.insertColumn(new DataColumn("URL", 1));
		dt.insertColumn(new DataColumn("TreeLevel", 8));

		// One slot per column; a column added above without a matching branch below keeps a null
		// value.
		Object[] values = new Object[dt.getColumnCount()];

		for (int i = 0; i < dt.getColumnCount(); i++) {
			if ("ID".equals(dt.getDataColumn(i).getColumnName())) {
				values[i] = getExtendItemID();
			} else if ("ParentID".equals(dt.getDataColumn(i).getColumnName())) {
				values[i] = getParentID();
			} else if ("Name".equals(dt.getDataColumn(i).getColumnName())) {
				// Names starting with "@{" go through Lang.get, so "@{Member.Menu.Account}" is
				// translated; any other name is copied unchanged, and a null name throws here.
				values[i] = getExtendItemName().startsWith("@{") ? Lang
						.get(getExtendItemName()) : getExtendItemName();
			} else if ("URL".equals(dt.getDataColumn(i).getColumnName())) {
				values[i] = getURL();
			} else if ("TreeLevel".equals(dt.getDataColumn(i).getColumnName())) {
				values[i] = getTreeLevel();
			}
		}

		return new DataRow(dt, values);
	}
}
