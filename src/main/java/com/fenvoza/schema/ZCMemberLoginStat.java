/*
 * Mapping of one login record that can only be written: every accessor is a setter. A record
 * carries the member ID, the site, the operate type and the IP, plus the add time and the add
 * user, and is identified by ID.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * Table ZCMemberLoginStat: 会员登录记录
 */
public class ZCMemberLoginStat extends DAO<ZCMemberLoginStat> {
	public ZCMemberLoginStat() {
		super("ZCMemberLoginStat", "ID");
	}

	public void setID(long iD) {
		set("ID", iD);
	}

	public void setMID(long mID) {
		set("MID", mID);
	}

	public void setSiteID(long siteID) {
		set("SiteID", siteID);
	}

	public void setOperateType(String operateType) {
		set("OperateType", operateType);
	}

	public void setIP(String iP) {
		set("IP", iP);
	}

	public void setAddTime(Date addTime) {
		set("AddTime", addTime);
	}

	public void setAddUser(String addUser) {
		set("AddUser", addUser);
	}
}
