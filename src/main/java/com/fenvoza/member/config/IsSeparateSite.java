/*
 * Registers the member site-separation setting as a fixed config item and reads its stored value
 * back, returning N when the stored value counts as empty.
 */
package com.fenvoza.member.config;

import com.fenvoza.framework.Config;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.FixedConfigItem;

/**
 * 会员是否按站点分开：为Y时会员只能登录其所属站点
 */
public class IsSeparateSite extends FixedConfigItem {
	public static final String ID = "Member.IsSeparateSite";

	public IsSeparateSite() {
		super(ID, "ShortText", "Radio", "@{Member.IsSeparateSite}", "com.fenvoza.member");
	}

	public static String getValue() {
		String v = Config.getValue(ID);
		if (ObjectUtil.empty(v)) {
			v = "N";
		}
		return v;
	}

}
