/*
 * Maps one member level. A level belongs to a site and a LevelType, and covers the score range
 * MinScore to MaxScore for one ScoreType. Weight can only be written here. The intervention test
 * puts a weight-0 level over scores 100 to 199, and a score of 150 still keeps the other matching
 * level.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * Table ZCMemberLevel: 会员等级
 */
public class ZCMemberLevel extends DAO<ZCMemberLevel> {
	public ZCMemberLevel() {
		super("ZCMemberLevel", "ID");
	}

	public long getID() {
		return getLong("ID");
	}

	public void setID(long iD) {
		set("ID", iD);
	}

	/**
	 * A String overload that writes the same ID column as the long setter.
	 */
	public void setID(String iD) {
		set("ID", iD);
	}

	public String getLevelType() {
		return getString("LevelType");
	}

	public String getScoreType() {
		return getString("ScoreType");
	}

	public long getMinScore() {
		return getLong("MinScore");
	}

	public long getMaxScore() {
		return getLong("MaxScore");
	}

	public void setWeight(long weight) {
		set("Weight", weight);
	}

	public String getIcon() {
		return getString("Icon");
	}

	public long getSiteID() {
		return getLong("SiteID");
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
