/*
 * Defines the login authentication type site property. A value passes validation only when it
 * names a type registered in LoginAuthTypeService, and reading it falls back to "Default".
 */
package com.fenvoza.member.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.member.service.LoginAuthTypeService;

/**
 * 登录验证类型。
 *
 */
public class LoginAuthType extends AbstractProperty {
	public static final String ID = "LoginAuthType";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Member.SiteProperty.LoginAuthType}";
	}

	@Override
	public boolean validate(String value) {
		// Validation asks the service for an item with this ID, so any ID without a registered
		// item is rejected.
		return ObjectUtil.notEmpty(LoginAuthTypeService.getInstance().get(value));
	}

	public static String getValue(String props) {
		// A missing or empty property yields "Default", matching defaultValue, so callers always
		// get a non-empty string.
		String value = PropertyUtil.getValue(props, ID);
		if (ObjectUtil.empty(value)) {
			return "Default";
		}
		return value;
	}

	@Override
	public String defaultValue() {
		return "Default";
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
