/*
 * Associates a member with a role code. MemberID is written as a String, while RoleCode can only
 * be read.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

/**
 * Table ZCMemberRole: 会员角色关联
 */
public class ZCMemberRole extends DAO<ZCMemberRole> {
	public ZCMemberRole() {
		super("ZCMemberRole", "MemberID", "RoleCode");
	}

	public void setMemberID(String memberID) {
		set("MemberID", memberID);
	}

	public String getRoleCode() {
		return getString("RoleCode");
	}
}
