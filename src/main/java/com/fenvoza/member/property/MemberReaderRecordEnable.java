/*
 * Defines a Y/N flag property for recording member reading. It defaults to N and, unlike the other
 * member properties, reports use type 3.
 */
package com.fenvoza.member.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.framework.utility.ObjectUtil;

public class MemberReaderRecordEnable extends AbstractProperty {
	public static final String ID = "MemberReaderRecordEnable";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Member.extend.properties.MemberReaderRecordEnable}";
	}

	@Override
	public boolean validate(String value) {
		// Only the exact strings "Y" and "N" pass validation.
		return ObjectUtil.in(value, "Y", "N");
	}

	@Override
	public String defaultValue() {
		return "N";
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public int getUseType() {
		return 3;
	}
}
