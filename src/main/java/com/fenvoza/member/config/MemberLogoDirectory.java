/*
 * Registers the configurable upload directory for member logos and reads it back with a built-in
 * default.
 */
package com.fenvoza.member.config;

import com.fenvoza.framework.Config;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.FixedConfigItem;

public class MemberLogoDirectory extends FixedConfigItem {
	public static final String ID = "Member.LogoDirectory";

	public MemberLogoDirectory() {
		super(ID, "ShortText", "Text", "@{Member.LogoDirectory}", "com.fenvoza.member");
	}
	
	/**
	 * Returns the configured value, or upload/member/logofile/ when the setting is missing or
	 * empty.
	 */
	public static String getValue(){
		String v = Config.getValue(ID);
		if(ObjectUtil.empty(v)){
			v = "upload/member/logofile/";
		}
		return v;
	}
	
}
