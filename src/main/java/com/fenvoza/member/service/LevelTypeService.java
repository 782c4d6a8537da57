package com.fenvoza.member.service;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.member.ILevelType;

/**
 * 等级类型扩展项管理类
 */
public class LevelTypeService extends AbstractExtendService<ILevelType> {

	public static LevelTypeService getInstance() {
		return findInstance(LevelTypeService.class);
	}

	/**
	 * Adds a LevelTypeName column holding each row's level type display name; an unregistered level
	 * type keeps its raw ID as the name. Tables without a LevelType column are left as they are.
	 */
	public static void decode(DataTable dt) {
		if (!dt.containsColumn("LevelType")) {
			return;
		}
		dt.insertColumn("LevelTypeName");
		for (DataRow dr : dt) {
			ILevelType lt = getInstance().get(dr.getString("LevelType"));
			dr.set("LevelTypeName", lt == null ? dr.getString("LevelType") : lt.getExtendItemName());
		}
	}
}
