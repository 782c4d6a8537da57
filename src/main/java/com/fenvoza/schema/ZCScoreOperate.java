/*
 * Describes a scoring operation: a Code, the ScoreType it affects and a ScoreValue, with a SiteID
 * that can only be written. ScoreValue is read with getInt, whereas ZCMemberScoreLog and
 * ZCMemberScoreRela take long score values. ID can be set from a long or from a String.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * Table ZCScoreOperate: 积分操作
 */
public class ZCScoreOperate extends DAO<ZCScoreOperate> {
	public ZCScoreOperate() {
		super("ZCScoreOperate", "ID");
	}

	public long getID() {
		return getLong("ID");
	}

	public void setID(long iD) {
		set("ID", iD);
	}

	public void setID(String iD) {
		set("ID", iD);
	}

	public String getCode() {
		return getString("Code");
	}

	public String getScoreType() {
		return getString("ScoreType");
	}

	public int getScoreValue() {
		return getInt("ScoreValue");
	}

	public void setSiteID(long siteID) {
		set("SiteID", siteID);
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
