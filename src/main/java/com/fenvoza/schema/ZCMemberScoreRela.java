/*
 * Holds a member's total for one score type. Rows are identified by MemberID and ScoreType, so
 * each member has one Score per type. The intervention test sees a new member's score listed as 0
 * and then as the added 150. The rankings order members by this Score.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * Table ZCMemberScoreRela: 会员积分
 */
public class ZCMemberScoreRela extends DAO<ZCMemberScoreRela> {
	public ZCMemberScoreRela() {
		super("ZCMemberScoreRela", "MemberID", "ScoreType");
	}

	public void setMemberID(long memberID) {
		set("MemberID", memberID);
	}

	public String getScoreType() {
		return getString("ScoreType");
	}

	public void setScoreType(String scoreType) {
		set("ScoreType", scoreType);
	}

	public long getScore() {
		return getLong("Score");
	}

	public void setScore(long score) {
		set("Score", score);
	}

	public void setAddTime(Date addTime) {
		set("AddTime", addTime);
	}

	public void setAddUser(String addUser) {
		set("AddUser", addUser);
	}

	public void setModifyTime(Date modifyTime) {
		set("ModifyTime", modifyTime);
	}

	public void setModifyUser(String modifyUser) {
		set("ModifyUser", modifyUser);
	}
}
