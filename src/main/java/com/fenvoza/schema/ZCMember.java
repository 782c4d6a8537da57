/*
 * Maps one ZCMember row through the DAO base, identified by the ID column given after the table
 * name. Each accessor reads or writes one named column. RealName, Email, Gender and
 * BranchInnerCode have only getters here, so code using this class can read them but cannot set
 * them. AddTime and ModifyTime have only setters. ResetTime is kept as a long rather than a Date.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * Table ZCMember: 会员
 */
public class ZCMember extends DAO<ZCMember> {
	public ZCMember() {
		super("ZCMember", "ID");
	}

	public long getID() {
		return getLong("ID");
	}

	public void setID(long iD) {
		set("ID", iD);
	}

	/**
	 * A String overload that writes the same ID column as the long setter above.
	 */
	public void setID(String iD) {
		set("ID", iD);
	}

	public String getUserName() {
		return getString("UserName");
	}

	public void setUserName(String userName) {
		set("UserName", userName);
	}

	public String getPassword() {
		return getString("Password");
	}

	/**
	 * The member tests do not compare the stored Password by equality; they check it with
	 * PasswordUtil.verify against the plain text that was posted.
	 */
	public void setPassword(String password) {
		set("Password", password);
	}

	public String getRealName() {
		return getString("RealName");
	}

	public String getEmail() {
		return getString("Email");
	}

	public String getGender() {
		return getString("Gender");
	}

	public String getType() {
		return getString("Type");
	}

	public void setType(String type) {
		set("Type", type);
	}

	public String getStatus() {
		return getString("Status");
	}

	public void setStatus(String status) {
		set("Status", status);
	}

	/**
	 * SiteID ties a member to one site, and the admin grids filter on it, for example SiteID=1.
	 */
	public long getSiteID() {
		return getLong("SiteID");
	}

	public void setSiteID(long siteID) {
		set("SiteID", siteID);
	}

	public String getBranchInnerCode() {
		return getString("BranchInnerCode");
	}

	public String getLogoFile() {
		return getString("LogoFile");
	}

	public void setLogoFile(String logoFile) {
		set("LogoFile", logoFile);
	}

	public String getSource() {
		return getString("Source");
	}

	public void setSource(String source) {
		set("Source", source);
	}

	public void setSourceUserName(String sourceUserName) {
		set("SourceUserName", sourceUserName);
	}

	public String getProp6() {
		return getString("Prop6");
	}

	public void setProp6(String prop6) {
		set("Prop6", prop6);
	}

	public long getResetTime() {
		return getLong("ResetTime");
	}

	public void setResetTime(long resetTime) {
		set("ResetTime", resetTime);
	}

	public void setAddTime(Date addTime) {
		set("AddTime", addTime);
	}

	public String getAddUser() {
		return getString("AddUser");
	}

	public void setAddUser(String addUser) {
		set("AddUser", addUser);
	}

	public void setModifyTime(Date modifyTime) {
		set("ModifyTime", modifyTime);
	}

	public String getModifyUser() {
		return getString("ModifyUser");
	}

	public void setModifyUser(String modifyUser) {
		set("ModifyUser", modifyUser);
	}
}
