/*
 * Reads a member's level name and Default-type score with direct SQL, without the member cache.
 */
package com.fenvoza.member.util;

import com.fenvoza.framework.data.Q;

public class MemberUtil {

	public static String getMemberLevel(long mid) {
		return new Q("select Name from ZCMemberLevel l,ZCMemberLevelRela mlr where l.ID=mlr.LevelID and MemberID=?",mid).executeString();
	}

	public static Long getMemberDefaultTypeScore(long uid) {
		return new Q("select Score from ZCMemberScoreRela where MemberID=? and ScoreType=?",uid,"Default")
				.executeLong();
	}

}
