/*
 * Registry of score operation extensions. It looks up an operation by code and adds readable names
 * to tables that carry a Code column.
 */
package com.fenvoza.member.service;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.member.IScoreOperation;

/**
 * 积分操作扩展项管理类
 */
public class ScoreOperationService extends AbstractExtendService<IScoreOperation> {

	public static ScoreOperationService getInstance() {
		return findInstance(ScoreOperationService.class);
	}

	/**
	 * Returns null when no operation is registered under typeID.
	 */
	public static IScoreOperation getScoreOperation(String typeID) {
		return getInstance().get(typeID);
	}

	/**
	 * Tables without a Code column are left untouched; otherwise a CodeName column is added and
	 * filled for every row.
	 */
	public static void decode(DataTable dt) {
		if (!dt.containsColumn("Code")) {
			return;
		}
		dt.insertColumn("CodeName");
		for (DataRow dr : dt) {
			IScoreOperation so = getScoreOperation(dr.getString("Code"));
			// An unregistered code keeps its raw value as the name; for example, an unknown code
			// "X1" yields CodeName "X1".
			String codeName = so == null ? dr.getString("Code") : so.getExtendItemName();
			dr.set("CodeName", codeName);
		}
	}

}
