/*
 * Defines the member center logo width property. It accepts only integer strings and reads back as
 * an int, defaulting to 120 when unset.
 */
package com.fenvoza.member.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.ObjectUtil;

/**
 * 会员中心的logo宽度。
 */
public class MemberLogoWidth extends AbstractProperty {
	public static final String ID = "MemberLogoWidth";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Member.LogoWidth}";
	}

	@Override
	public boolean validate(String value) {
		return NumberUtil.isInt(value);
	}

	@Override
	public String defaultValue() {
		return "120";
	}

	public static int getValue(String props) {
		// Props without this key, or with an empty value, return 120; a value of 200 returns 200.
		String value = PropertyUtil.getValue(props, ID);
		if (ObjectUtil.empty(value)) {
			return 120;
		}
		// Non-numeric stored text makes parseInt throw NumberFormatException.
		return Integer.parseInt(value);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public int getUseType() {
		return 1;
	}

}
