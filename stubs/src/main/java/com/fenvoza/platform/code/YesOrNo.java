// Stand-in for the host platform: the Y/N code type.
package com.fenvoza.platform.code;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.platform.FixedCodeType;

public class YesOrNo extends FixedCodeType {
	private static final long serialVersionUID = 1L;
	public static final String Yes = "Y";
	public static final String No = "N";

	public YesOrNo() {
		super("YesOrNo", "@{Platform.YesOrNo}", false, false);
		addFixedItem(Yes, "@{Common.Yes}", null);
		addFixedItem(No, "@{Common.No}", null);
	}

	public static boolean isYes(String value) {
		return Yes.equals(value);
	}

	public static boolean isNo(String value) {
		return No.equals(value);
	}

	/** Adds the column's icon as column+"Icon": a yes icon for Y, and for anything else a no icon when showNo, else nothing. */
	public static void decodeYesOrNoIcon(DataTable dt, String column, boolean showNo) {
		if (dt == null || !dt.containsColumn(column)) {
			return;
		}
		dt.insertColumn(column + "Icon");
		for (DataRow dr : dt) {
			boolean yes = isYes(dr.getString(column));
			dr.set(column + "Icon", yes ? "<i class=\"icon-yes\"></i>" : showNo ? "<i class=\"icon-no\"></i>" : "");
		}
	}
}
