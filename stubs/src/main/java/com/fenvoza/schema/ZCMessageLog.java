// Stand-in for the host platform: its table ZCMessageLog (sent messages).
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

public class ZCMessageLog extends DAO<ZCMessageLog> {
	public ZCMessageLog() {
		super("ZCMessageLog", "ID");
	}

	public void setID(long iD) {
		set("ID", iD);
	}

	public void setSiteID(long siteID) {
		set("SiteID", siteID);
	}

	public void setContent(String content) {
		set("Content", content);
	}

	public void setToUser(String toUser) {
		set("ToUser", toUser);
	}

	public void setToUserType(String toUserType) {
		set("ToUserType", toUserType);
	}

	public void setFromUser(String fromUser) {
		set("FromUser", fromUser);
	}

	public void setFromUserType(String fromUserType) {
		set("FromUserType", fromUserType);
	}

	public void setStatus(String status) {
		set("Status", status);
	}

	public void setAddTime(Date addTime) {
		set("AddTime", addTime);
	}

	public void setAddUser(String addUser) {
		set("AddUser", addUser);
	}
}
