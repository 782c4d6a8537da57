/*
 * Works out a member's level rank within one site and level type. It uses the member's level
 * relation row and the cached level list of that type.
 */
package com.fenvoza.member.util;

import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.schema.ZCMemberLevel;
import com.fenvoza.schema.ZCMemberLevelRela;

import java.util.Map;

public class MemberLevelUtil {

	/**
	 * Returns 0 when the member has no relation row for the type, or when the related level is not
	 * among the site's levels. Otherwise it returns the 1-based position by ascending MinScore.
	 * For example, with MinScores 0, 100 and 500 and the member on the 100 level, the result is 2.
	 */
	public static int getMemberLevel(long uid, long siteID, String levelTypeID) {
		ZCMemberLevelRela rela = new ZCMemberLevelRela();
		rela.setMemberID(uid);
		rela.setLevelType(levelTypeID);
		if (!rela.fill()) {
			LogUtil.warn("获取用户等级失败，用户 " + uid + "对应等级不存在：" + levelTypeID);
			return 0;
		}
		DAOSet<ZCMemberLevel> levels = getLevelsByType(siteID, levelTypeID);
		levels.sort("MinScore", "asc");
		for (int i=0;i<levels.size();i++) {
			ZCMemberLevel level = levels.get(i);
			if (level.getID() == rela.getLevelID()) {
				return i + 1;
			}
		}
		return 0;
	}

	public static DAOSet<ZCMemberLevel> getLevelsByType(long siteID, String levelTypeID) {
		Map<String, Object> map = CacheManager.getMapx(MemberCache.ProviderID, MemberCache.Type_Level);
		DAOSet<ZCMemberLevel> set = new DAOSet<ZCMemberLevel>();
		// Scans every cached level and keeps those matching both the site and the level type.
		for (Object v : map.values()) {
			ZCMemberLevel level = (ZCMemberLevel) v;
			if (level.getSiteID() == siteID && level.getLevelType().equals(levelTypeID))
				set.add(level);
		}
		return set;
	}

}
