/*
 * Maps one ZCMemberBranch row, identified by BranchInnerCode. Manager holds a comma-separated list
 * of member user names; the deletion test writes it and reads it back in that form.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

/**
 * Table ZCMemberBranch: 会员机构
 */
public class ZCMemberBranch extends DAO<ZCMemberBranch> {
	public ZCMemberBranch() {
		super("ZCMemberBranch", "BranchInnerCode");
	}

	public String getBranchInnerCode() {
		return getString("BranchInnerCode");
	}

	public void setBranchInnerCode(String branchInnerCode) {
		set("BranchInnerCode", branchInnerCode);
	}

	public long getSiteID() {
		return getLong("SiteID");
	}

	public String getManager() {
		return getString("Manager");
	}

	public void setManager(String manager) {
		set("Manager", manager);
	}
}
