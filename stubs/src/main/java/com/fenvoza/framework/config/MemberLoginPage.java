// Stand-in for the host platform: the setting naming the front-end member login page.
package com.fenvoza.framework.config;

import com.fenvoza.framework.Config;

public class MemberLoginPage {
	public static String getValue() {
		return Config.getValue("MemberLoginPage");
	}
}
