// Stand-in for the host platform: the enabled/disabled code type.
package com.fenvoza.platform.code;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.platform.FixedCodeType;

public class Enable extends FixedCodeType {
	private static final long serialVersionUID = 1L;
	public static final String Enabled = "Y";
	public static final String Disabled = "N";

	public Enable() {
		super("Enable", "@{Platform.Enable}", false, false);
		addFixedItem(Enabled, "@{Common.Enable}", null);
		addFixedItem(Disabled, "@{Common.Disable}", null);
	}

	public static boolean isDisable(String value) {
		return Disabled.equals(value);
	}

	/** Adds column+"Name" holding each value's name. */
	public static void decode(DataTable dt, String column) {
		dt.insertColumn(column + "Name");
		for (DataRow dr : dt) {
			String v = dr.getString(column);
			dr.set(column + "Name", Enabled.equals(v) ? Lang.get("Common.Enable") : Disabled.equals(v) ? Lang.get("Common.Disable") : v);
		}
	}
}
