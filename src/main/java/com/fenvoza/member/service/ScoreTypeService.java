/*
 * Registry of score type extensions. It decodes tables that carry a ScoreType column by adding a
 * ScoreTypeName column with each type's display name.
 */
package com.fenvoza.member.service;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.member.IScoreType;

/**
 * 积分类型扩展项管理类
 */
public class ScoreTypeService extends AbstractExtendService<IScoreType> {

	public static ScoreTypeService getInstance() {
		return findInstance(ScoreTypeService.class);
	}

	/**
	 * Tables lacking a ScoreType column are returned unchanged, with no new column.
	 */
	public static void decode(DataTable dt) {
		if (!dt.containsColumn("ScoreType")) {
			return;
		}
		dt.insertColumn("ScoreTypeName");
		for (DataRow dr : dt) {
			IScoreType st = getInstance().get(dr.getString("ScoreType"));
			// Unregistered types fall back to the raw ScoreType value, so the name column is
			// filled for every row.
			String scoreTypeName = st == null ? dr.getString("ScoreType") : st.getExtendItemName();
			dr.set("ScoreTypeName", scoreTypeName);
		}
	}

}
