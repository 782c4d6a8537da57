/*
 * Links a member to a level within one level type. LevelType and MemberID follow the table name,
 * so a member has one row per level type, and LevelID points at a ZCMemberLevel row. The deletion
 * test expects these rows to disappear together with the member.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * Table ZCMemberLevelRela: 会员等级关联
 */
public class ZCMemberLevelRela extends DAO<ZCMemberLevelRela> {
	public ZCMemberLevelRela() {
		super("ZCMemberLevelRela", "LevelType", "MemberID");
	}

	public String getLevelType() {
		return getString("LevelType");
	}

	public void setLevelType(String levelType) {
		set("LevelType", levelType);
	}

	public long getMemberID() {
		return getLong("MemberID");
	}

	public void setMemberID(long memberID) {
		set("MemberID", memberID);
	}

	public long getLevelID() {
		return getLong("LevelID");
	}

	public void setLevelID(long levelID) {
		set("LevelID", levelID);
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
