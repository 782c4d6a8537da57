// Stand-in for the host platform: a meta model (a set of extended fields), found by its code.
package com.fenvoza.platform.meta;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.schema.ZDMetaModel;

public class MetaModel {
	private final ZDMetaModel dao;

	private MetaModel(ZDMetaModel dao) {
		this.dao = dao;
	}

	/** The model of the code, or null when there is none. */
	public static MetaModel load(String code) {
		DAOSet<ZDMetaModel> set = new ZDMetaModel().query(new Q("where Code=?", code));
		return set.isEmpty() ? null : new MetaModel(set.get(0));
	}

	public ZDMetaModel getDAO() {
		return dao;
	}
}
