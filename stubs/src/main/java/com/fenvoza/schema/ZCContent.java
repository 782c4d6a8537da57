// Stand-in for the host platform: its table ZCContent (contents).
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZCContent extends DAO<ZCContent> {
	public ZCContent() {
		super("ZCContent", "ID");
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

	public long getCatalogID() {
		return getLong("CatalogID");
	}

	public long getContributeUID() {
		return getLong("ContributeUID");
	}
}
