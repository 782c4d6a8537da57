// Stand-in for the host platform: a configuration item whose value Config gives.
package com.fenvoza.platform;

import com.fenvoza.framework.extend.IExtendItem;

public class FixedConfigItem implements IExtendItem {
	private final String id;
	private final String name;

	public FixedConfigItem(String id, String dataType, String controlType, String name, String pluginID) {
		this.id = id;
		this.name = name;
	}

	public String getExtendItemID() {
		return id;
	}

	public String getExtendItemName() {
		return name;
	}
}
