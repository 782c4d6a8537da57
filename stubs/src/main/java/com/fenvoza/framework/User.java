// Stand-in for the host platform: the back-office user; the sign-in is not rebuilt, so every request acts as the administrator.
package com.fenvoza.framework;

public class User {
	public static boolean isLogin() {
		return true;
	}

	public static String getUserName() {
		return "admin";
	}

	public static String getType() {
		return "Admin";
	}
}
