/*
 * Collects score changes for members in memory and then queues them on a caller's Transaction.
 * addScoreLog looks up the site's configured rules for an operation code, adds to a running delta
 * per member and score type, and builds one log row per rule applied. commit then inserts the logs
 * and creates or increments each balance row. commit only queues the work, so the caller must
 * still commit the Transaction.
 */
package com.fenvoza.member.bl;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCMemberScoreLog;
import com.fenvoza.schema.ZCMemberScoreRela;
import com.fenvoza.schema.ZCScoreOperate;

import java.util.Date;

public class ScoreExecutor {
	/**
	 * Pending log rows per member ID. They are added only alongside a memberScoreMap entry, so
	 * every member in memberScoreMap has logs here.
	 */
	private Mapx<Long, DAOSet<ZCMemberScoreLog>> logs = new Mapx<Long, DAOSet<ZCMemberScoreLog>>();
	/**
	 * Pending delta per member ID and score type; after commit, each value is replaced by the new
	 * stored balance.
	 */
	private Mapx<Long, Mapx<String, Long>> memberScoreMap = new Mapx<Long, Mapx<String, Long>>();

	/**
	 * 在事务中增加积分变更日志
	 * 
	 * @param uid 会员的ID
	 * @param opType 积分操作的代码，如Register
	 * @param map 用于从opType的值参与积分过程所需的数据，如评论积分过程中所需要的content对象。
	 * @param typeID 扩展属性
	 */
	public ScoreExecutor addScoreLog(long uid, String opType, Mapx<String, Object> map, long siteID, long typeID) {
		if (map == null) {
			map = new Mapx<String, Object>();
		}
		DAOSet<ZCScoreOperate> set = new ZCScoreOperate().query(new Q("where SiteID=? and Code=?", siteID, opType));
		if (set == null || set.size() == 0) {
			return this;
		}
		for (ZCScoreOperate schema : set) {
			// A value passed in map under the score type overrides the configured one. For
			// example, with a configured 10, map Score=5 logs 5, while 0 or an absent key falls
			// back to 10. A rule whose final value is 0 is skipped without a log.
			int score = map.getInt(schema.getScoreType());
			if (score == 0) { // map中未传入积分时使用配置值
				score = schema.getScoreValue();
			}
			if (score == 0) {
				continue;
			}
			Mapx<String, Long> scoreMap = memberScoreMap.get(uid);
			if (scoreMap == null) {
				scoreMap = new Mapx<String, Long>();
			}
			// Deltas add up across calls; for example, two Register awards of 10 leave 20 pending
			// for Score.
			scoreMap.put(schema.getScoreType(), scoreMap.getLong(schema.getScoreType()) + score);

			memberScoreMap.put(uid, scoreMap);

			log(uid, schema, map, score, typeID);
		}
		return this;
	}

	/**
	 * 在事务中增加积分变更日志
	 * 
	 * @param uid 会员的ID
	 * @param opType 积分操作的代码，如Register
	 * @param typeID 扩展属性
	 */
	public ScoreExecutor addScoreLog(long uid, String opType, long siteID, long typeID) {
		return addScoreLog(uid, opType, null, siteID, typeID);
	}

	public ScoreExecutor commit(Transaction trans) {
		int logSize = 0;
		// A member whose ID no longer fills is skipped with a warning, and neither its logs nor
		// its balances are queued.
		for (long uid : memberScoreMap.keySet()) {
			Mapx<String, Long> scoreMap = memberScoreMap.get(uid);
			ZCMember member = new ZCMember();
			member.setID(uid);
			if (!member.fill()) {
				LogUtil.warn("Error member id：" + member.getID());
				continue;
			}
			trans.insert(logs.get(uid));
			logSize = logSize + logs.get(uid).size();
			for (String scoreType : scoreMap.keySet()) {
				ZCMemberScoreRela rela = new ZCMemberScoreRela();
				rela.setMemberID(uid);
				rela.setScoreType(scoreType);
				// 不存在记录的先插入一条数据
				if (!rela.fill()) {
					rela.setScore(scoreMap.getLong(scoreType));
					rela.setAddTime(new Date());
					rela.setAddUser("system");
					trans.insert(rela);
				} else {
					// An existing balance is raised by the pending delta; for example, 100 stored
					// plus 20 pending becomes 120.
					rela.setScore(rela.getScore() + scoreMap.getLong(scoreType));
					rela.setModifyTime(new Date());
					rela.setModifyUser("system");
					trans.update(rela);
				}
				// Replaces the delta with the resulting balance.
				scoreMap.put(scoreType, rela.getScore());
			}
		}
		LogUtil.info("Score log size : " + logSize);
		return this;
	}

	private void log(long uid, ZCScoreOperate schema, Mapx<String, Object> map, int score, long typeID) {
		ZCMemberScoreLog log = new ZCMemberScoreLog();
		log.setID(NoUtil.getMaxID("ZCMemberScoreLogID"));
		// Copying map into the log first lets the fixed fields set after it override any
		// same-named keys from the caller.
		log.setValue(map);
		log.setMemberID(uid);
		log.setType(schema.getCode());
		log.setTypeID(typeID);
		log.setScoreType(schema.getScoreType());
		log.setScoreValue(score);
		log.setAddTime(new Date());
		log.setAddUser("system");
		DAOSet<ZCMemberScoreLog> set = logs.get(uid);
		if (set == null) {
			set = new DAOSet<ZCMemberScoreLog>();
		}
		set.add(log);
		logs.put(uid, set);
	}
}
