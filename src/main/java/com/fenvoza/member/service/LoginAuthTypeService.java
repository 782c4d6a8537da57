/*
 * Registry of login authentication type extensions. It can also list every registered type as an
 * ID/Name table, for example as choices for the LoginAuthType property.
 */
package com.fenvoza.member.service;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.member.ILoginAuthType;

public class LoginAuthTypeService extends AbstractExtendService<ILoginAuthType> {

	public static LoginAuthTypeService getInstance() {
		return findInstance(LoginAuthTypeService.class);
	}

	/**
	 * The table has one row per registered type, in the order getAll returns them, and has no rows
	 * when none are registered.
	 */
	public static DataTable getDataTable() {
		DataTable dt = new DataTable();
		dt.insertColumns("ID", "Name");
		for (ILoginAuthType lat : getInstance().getAll()) {
			dt.insertRow(lat.getExtendItemID(), lat.getExtendItemName());
		}
		return dt;
	}

}
