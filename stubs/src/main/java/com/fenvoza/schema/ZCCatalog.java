// Stand-in for the host platform: its table ZCCatalog (catalogs of a site).
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZCCatalog extends DAO<ZCCatalog> {
	public ZCCatalog() {
		super("ZCCatalog", "ID");
	}

	public long getID() {
		return getLong("ID");
	}

	public void setID(long iD) {
		set("ID", iD);
	}

	public long getSiteID() {
		return getLong("SiteID");
	}

	public String getName() {
		return getString("Name");
	}

	public String getPath() {
		return getString("Path");
	}

	public String getConfigProps() {
		return getString("ConfigProps");
	}
}
