/*
 * Defines the member model code site property. Validation requires a non-empty value, and the
 * reader turns a missing or empty value into null.
 */
package com.fenvoza.member.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;

/**
 * 会员模型编号
 */
public class MemberModelCode extends AbstractProperty {
	public static final String ID = "MemberModelCode";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Member.MemberModelCode}";
	}

	@Override
	public boolean validate(String value) {
		return ObjectUtil.notEmpty(value);
	}

	@Override
	public String defaultValue() {
		// The empty default means no model code until one is configured.
		return "";
	}

	public static String getValue(String props) {
		// Both absent and empty strings become null here, so callers must null-check rather than
		// test for an empty string.
		String value = PropertyUtil.getValue(props, ID);
		if (StringUtil.isEmpty(value)) {
			return null;
		}
		return value;
	}

	@Override
	public int getUseType() {
		return 1;
	}

	@Override
	public String getContentType() {
		return null;
	}

}
