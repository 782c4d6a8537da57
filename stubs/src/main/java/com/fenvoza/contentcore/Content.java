// Stand-in for the host platform: the content object built from a ZCContent row.
package com.fenvoza.contentcore;

import com.fenvoza.schema.ZCContent;

public class Content implements IContent {
	private final ZCContent dao;

	public Content(ZCContent dao) {
		this.dao = dao;
	}

	public ZCContent getContentDAO() {
		return dao;
	}

	public long getID() {
		return dao.getID();
	}

	public long getSiteID() {
		return dao.getSiteID();
	}
}
