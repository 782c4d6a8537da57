/*
 * This class works out which level a member holds for a level type and writes it into the
 * member-level relation table. Every overload ends in the member-plus-type variant. That variant
 * walks the site's levels of the type from heaviest weight down and assigns the first level whose
 * score range covers the member's score. Work is queued in a Transaction, and only the overload
 * that creates its own transaction commits it.
 */
package com.fenvoza.member.bl;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.member.ILevelType;
import com.fenvoza.member.service.LevelTypeService;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCMemberLevel;
import com.fenvoza.schema.ZCMemberLevelRela;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 会员等级变更的业务处理类 */
public class LevelBL {
	public static final String DefaultLevelIconPath = "upload/member/level/";

	/** 更换所有类型的等级 */
	public static void changeLevel(ZCMember member, Transaction trans) {
		// This runs once for each registered level type, and every run shares the caller's
		// transaction.
		for (ILevelType lt : LevelTypeService.getInstance().getAll()) {
			changeLevel(member, lt.getExtendItemID(), trans);
		}
	}

	/** 更换所有类型的等级 */
	public static void changeLevel(long uid, Transaction trans) {
		ZCMember member = new ZCMember();
		member.setID(uid);
		if (!member.fill()) {
			return;
		}
		LevelBL.changeLevel(member, trans);
	}

	/** 根据等级类型更换会员等级 */
	public static void changeLevel(ZCMember member, String levelTypeID) {
		Transaction tran = new Transaction();
		LevelBL.changeLevel(member, levelTypeID, tran);
		tran.commit();
	}

	public static void changeLevel(ZCMember member, String levelTypeID, Transaction trans) {
		ILevelType levelType = LevelTypeService.getInstance().get(levelTypeID);
		if (levelType == null) {
			// An unregistered type throws here, whereas a missing member or an empty level list
			// simply returns.
			throw new RuntimeException("未注册的会员等级类型：" + levelTypeID);
		}
		DAOSet<ZCMemberLevel> levels = new ZCMemberLevel().query(new Q("where LevelType=? and SiteID=? order by Weight desc", levelType.getExtendItemID(), member.getSiteID()));
		if (levels == null || levels.size() == 0) {
			return;
		}
		// Records type:member pairs given a level in this call, because rows queued in trans are not
		// yet seen by fill(), and so that the heaviest matching level is kept.
		List<String> verifyList = new ArrayList<String>();
		for (ZCMemberLevel level : levels) {
			long score = MemberScoreBL.getScore(member.getID(), level.getScoreType());
			// Both range ends are inclusive, so with MinScore 100 and MaxScore 199, scores of 100
			// and 199 match and a score of 200 does not.
			if (score >= level.getMinScore() && score <= level.getMaxScore()) {
				ZCMemberLevelRela rela = new ZCMemberLevelRela();
				rela.setLevelType(levelTypeID);
				rela.setMemberID(member.getID());
				// 防止同一会员在同一等级类型下重复插入造成主键冲突，或较轻的等级覆盖较重的等级
				if (verifyList.contains(rela.getLevelType() + ":" + rela.getMemberID())) {
					continue;
				}
				// An existing relation row for this member and type is switched to the new level;
				// otherwise a new row is queued for insert.
				if (rela.fill()) {
					rela.setLevelID(level.getID());
					rela.setModifyTime(new Date());
					rela.setModifyUser("system");
					trans.update(rela);
				} else {
					rela.setAddTime(new Date());
					rela.setAddUser("system");
					rela.setLevelID(level.getID());
					trans.insert(rela);
				}
				verifyList.add(rela.getLevelType() + ":" + rela.getMemberID());
			}
		}
	}

	/** 为某一种等级更新等级 */
	public static void changeLevel(long uid, String levelTypeID, Transaction trans) throws RuntimeException {
		// A UID of 0 returns quietly, and an unknown ID only logs a warning.
		if (uid == 0) {
			return;
		}
		ZCMember member = new ZCMember();
		member.setID(uid);
		if (!member.fill()) {
			LogUtil.warn("用户等级升级失败，用户ID不存在：" + uid);
			return;
		}
		changeLevel(member, levelTypeID, trans);
	}
}
