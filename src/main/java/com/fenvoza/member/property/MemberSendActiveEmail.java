/*
 * Defines the member email activation flag as a Y/N property. It defaults to Y, so activation
 * email is on unless it is turned off.
 */
package com.fenvoza.member.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.framework.utility.ObjectUtil;

/**
 * 会员邮箱验证
 */
public class MemberSendActiveEmail extends AbstractProperty {
	public static final String ID = "MemberSendActiveEmail";

	@Override
	public boolean validate(String value) {
		// Only the exact strings "Y" and "N" pass validation.
		return ObjectUtil.in(value, "Y", "N");
	}

	@Override
	public String defaultValue() {
		return "Y";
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
		return "@{Member.MemberSendActiveEmail}";
	}

}
