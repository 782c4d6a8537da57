/*
 * Declares the fixed Login and Logout operation codes, with helpers that test a value against them
 * and add a label column to a table.
 */
package com.fenvoza.member.code;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.platform.FixedCodeType;

@SuppressWarnings("serial")
public class OperateType extends FixedCodeType {
	public static final String Login = "Login";
	public static final String Logout = "Logout";

	public OperateType() {
		super("OperateType", "@{Member.OperateType}", false, false);
		addFixedItem(Login, "@{Member.Login}", null);
		addFixedItem(Logout, "@{Member.Logout}", null);
	}

	public static boolean isLogin(String value) {
		// The constant is the receiver, so a null value gives false instead of throwing.
		return Login.equals(value);
	}
	
	public static boolean isLogout(String value) {
		return Logout.equals(value);
	}
	
	/**
	 * Adds a column named after the source column plus Name, or reuses it if present; for example
	 * Operate becomes OperateName. Login and Logout rows get their label key, and rows with any
	 * other value are left unset.
	 */
	public static void decode(DataTable dt, String column) {
		String newColumnName = column + "Name";
		if (!dt.containsColumn(newColumnName)) {
			dt.insertColumn(newColumnName);
		}
		for (DataRow dr : dt) {
			String v = dr.getString(column);
			if (isLogin(v)) {
				dr.set(newColumnName, "@{Member.Login}");
			} else if (isLogout(v)) {
				dr.set(newColumnName, "@{Member.Logout}");
			}
		}
	}
}
