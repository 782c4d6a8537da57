/*
 * Read helpers for member scores, plus a factory for ScoreExecutor, which makes the changes.
 * Balances come from ZCMemberScoreRela rows keyed by member and score type, and configured awards
 * come from ZCScoreOperate rows per site.
 */
package com.fenvoza.member.bl;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.member.IScoreOperation;
import com.fenvoza.member.service.ScoreOperationService;
import com.fenvoza.schema.ZCMemberScoreRela;
import com.fenvoza.schema.ZCScoreOperate;

public class MemberScoreBL {
	/**
	 * 获得积分执行器,用于积分的变更
	 */
	public static ScoreExecutor getScoreExecutor() {
		return new ScoreExecutor();
	}

	/**
	 * 获得会员某种积分类型的积分值
	 * 
	 * @param uid 会员的ID
	 * @param scoreType 积分类型的代码，如Score或Handsel
	 */
	public static long getScore(long uid, String scoreType) {
		ZCMemberScoreRela schema = new ZCMemberScoreRela();
		schema.setMemberID(uid);
		schema.setScoreType(scoreType);
		// A member with no row for that score type gets 0.
		if (schema.fill()) {
			return schema.getScore();
		}
		return 0;
	}

	/**
	 * 获得会员所有类型积分的Map,return Map:key is ScoreType,value is Score
	 */
	public static Mapx<String, Long> getScoreMap(long uid) {
		DAOSet<ZCMemberScoreRela> set = new ZCMemberScoreRela().query(new Q("where MemberID=?", uid));
		Mapx<String, Long> map = new Mapx<String, Long>();
		for (ZCMemberScoreRela rela : set) {
			map.put(rela.getScoreType(), rela.getScore());
		}
		return map;
	}

	/**
	 * 会员积分设置查询
	 * 
	 * @param opType 在扩展文件中标识的积分操作的ID，如Register
	 * @param siteID 站点ID
	 * @return key为积分类型，如Score,value为积分数，比如10
	 */
	public static Mapx<String, Integer> getScoreOperateValue(String opType, long siteID) {
		// Resolves opType through ScoreOperationService and matches its extend item ID against
		// ZCScoreOperate.Code. An unknown opType, or no configured rows, yields an empty map.
		Mapx<String, Integer> map = new Mapx<String, Integer>();
		IScoreOperation so = ScoreOperationService.getScoreOperation(opType);
		if (so == null) {
			return map;
		}
		Q qb = new Q("where Code=? and SiteID=?", so.getExtendItemID(), siteID);
		DAOSet<ZCScoreOperate> set = new ZCScoreOperate().query(qb);
		if (set == null || set.size() == 0) {
			return map;
		}
		for (ZCScoreOperate schema : set) {
			map.put(schema.getScoreType(), schema.getScoreValue());
		}
		return map;
	}
}
