// Stand-in for the host platform: settings read from Java system properties, with defaults.
package com.fenvoza.framework;

import java.util.HashMap;
import java.util.Map;

public class Config {
	private static final Map<String, String> defaults = new HashMap<>();

	static {
		defaults.put("Port", "8080");
		defaults.put("Database.URL", "jdbc:h2:mem:member;DB_CLOSE_DELAY=-1;MODE=MySQL;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE");
		defaults.put("UIRoot", "src/main/webapp");
		defaults.put("SiteRoot", "target/wwwroot");
		defaults.put("Outbox", "target/outbox");
		defaults.put("ContextPath", "");
		defaults.put("App.Name", "Member Platform");
		defaults.put("System.OSName", System.getProperty("os.name"));
		defaults.put("MemberLoginPage", "/member/login");
	}

	public static String getValue(String id) {
		String v = System.getProperty(id);
		return v != null ? v : defaults.get(id);
	}

	public static String getContextPath() {
		return getValue("ContextPath");
	}

	public static String getAppName() {
		return getValue("App.Name");
	}

	/** The front application's address, ending in "/". */
	public static String getFrontAppContext() {
		String v = getValue("FrontAppContext");
		return v != null ? v : "http://localhost:" + getValue("Port") + getContextPath() + "/";
	}
}
