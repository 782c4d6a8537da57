// Stand-in for the host platform: its table ZCSite (sites).
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZCSite extends DAO<ZCSite> {
	public ZCSite() {
		super("ZCSite", "ID");
	}

	public long getID() {
		return getLong("ID");
	}

	public void setID(long iD) {
		set("ID", iD);
	}

	public String getName() {
		return getString("Name");
	}

	public String getURL() {
		return getString("URL");
	}

	public String getPath() {
		return getString("Path");
	}

	public String getConfigProps() {
		return getString("ConfigProps");
	}
}
