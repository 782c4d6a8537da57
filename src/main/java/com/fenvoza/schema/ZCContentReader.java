/*
 * Maps one ZCContentReader row through the DAO base. The base is given the table name followed by
 * CID and MID, so a reading record stands for one content and member pair. Each accessor reads or
 * writes one column by name. Only IsRead and FirstReadTime have getters here; the rest, including
 * both parts of the pair, can only be written. CID is a long, while MID is a String.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * Table ZCContentReader: 内容阅读记录
 */
public class ZCContentReader extends DAO<ZCContentReader> {
	public ZCContentReader() {
		super("ZCContentReader", "CID", "MID");
	}

	public void setCID(long cID) {
		set("CID", cID);
	}

	public void setMID(String mID) {
		set("MID", mID);
	}

	public void setIsMust(String isMust) {
		set("IsMust", isMust);
	}

	public String getIsRead() {
		return getString("IsRead");
	}

	public void setIsRead(String isRead) {
		set("IsRead", isRead);
	}

	public Date getFirstReadTime() {
		return getDate("FirstReadTime");
	}

	public void setFirstReadTime(Date firstReadTime) {
		set("FirstReadTime", firstReadTime);
	}

	public void setLastReadTime(Date lastReadTime) {
		set("LastReadTime", lastReadTime);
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
