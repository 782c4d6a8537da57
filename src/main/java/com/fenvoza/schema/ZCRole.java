/*
 * Maps one role row, identified by RoleCode, the same column that ZCMemberRole rows carry.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

/**
 * Table ZCRole: 会员角色
 */
public class ZCRole extends DAO<ZCRole> {
	public ZCRole() {
		super("ZCRole", "RoleCode");
	}

	public String getRoleCode() {
		return getString("RoleCode");
	}

	public void setRoleCode(String roleCode) {
		set("RoleCode", roleCode);
	}
}
