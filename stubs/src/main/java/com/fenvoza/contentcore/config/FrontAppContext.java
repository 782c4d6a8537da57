// Stand-in for the host platform: the setting giving the front application's address.
package com.fenvoza.contentcore.config;

import com.fenvoza.framework.Config;

public class FrontAppContext {
	public static String getValue() {
		return Config.getFrontAppContext();
	}
}
