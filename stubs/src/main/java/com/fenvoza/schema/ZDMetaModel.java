// Stand-in for the host platform: its table ZDMetaModel (meta models).
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZDMetaModel extends DAO<ZDMetaModel> {
	public ZDMetaModel() {
		super("ZDMetaModel", "ID");
	}

	public long getID() {
		return getLong("ID");
	}
}
