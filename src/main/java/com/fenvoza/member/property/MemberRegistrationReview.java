/*
 * Defines the member registration review flag as a Y/N property that defaults to N.
 */
package com.fenvoza.member.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.framework.utility.ObjectUtil;

/**
 * 会员注册审核
 */
public class MemberRegistrationReview extends AbstractProperty {
	public static final String ID = "MemberRegistrationReview";

	@Override
	public boolean validate(String value) {
		// Only the exact strings "Y" and "N" pass validation; any other value is rejected.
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
		return 1;
	}

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Member.Registration review}";
	}

}
