// Stand-in for the host platform: logging to standard error.
package com.fenvoza.framework.utility;

public class LogUtil {
	public static void info(String message) {
		System.err.println("INFO " + message);
	}

	public static void warn(String message) {
		System.err.println("WARN " + message);
	}

	public static void error(String message) {
		System.err.println("ERROR " + message);
	}
}
