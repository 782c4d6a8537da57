/*
 * Mapping of one score-change log entry, identified by ID, that can only be written. It records
 * the member, the Type and TypeID of the change, the ScoreType and the ScoreValue applied. The
 * intervention test expects one entry with Type Intervention and the added amount.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * Table ZCMemberScoreLog: 会员积分日志
 */
public class ZCMemberScoreLog extends DAO<ZCMemberScoreLog> {
	public ZCMemberScoreLog() {
		super("ZCMemberScoreLog", "ID");
	}

	public void setID(long iD) {
		set("ID", iD);
	}

	public void setMemberID(long memberID) {
		set("MemberID", memberID);
	}

	public void setType(String type) {
		set("Type", type);
	}

	public void setTypeID(long typeID) {
		set("TypeID", typeID);
	}

	public void setScoreType(String scoreType) {
		set("ScoreType", scoreType);
	}

	public void setScoreValue(long scoreValue) {
		set("ScoreValue", scoreValue);
	}

	public void setDescription(String description) {
		set("Description", description);
	}

	public void setAddTime(Date addTime) {
		set("AddTime", addTime);
	}

	public void setAddUser(String addUser) {
		set("AddUser", addUser);
	}
}
