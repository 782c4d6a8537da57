// Stand-in for the host platform: the privileges of one back-office menu.
package com.fenvoza.platform.privilege;

import com.fenvoza.framework.extend.IExtendItem;

public abstract class AbstractMenuPriv implements IExtendItem {
	private final String menuID;

	public AbstractMenuPriv(String menuID, String memo) {
		this.menuID = menuID;
	}

	protected void addItem(String id, String name) {
	}

	public String getExtendItemID() {
		return menuID;
	}

	public String getExtendItemName() {
		return menuID;
	}
}
