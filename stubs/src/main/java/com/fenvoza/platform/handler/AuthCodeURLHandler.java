// Stand-in for the host platform: the verify code kept in the session (served as text at /authCode; the host draws it as an image).
package com.fenvoza.platform.handler;

import com.fenvoza.framework.Current;

import java.security.SecureRandom;

public class AuthCodeURLHandler {
	private static final String KEY = "_AuthCode";
	private static final SecureRandom random = new SecureRandom();

	/** Keeps a new random code in the session and answers it. */
	public static String newCode() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
		}
		Current.getSessionData().put(KEY, sb.toString());
		return sb.toString();
	}

	public static boolean verify(String code) {
		String kept = Current.getSessionData().getString(KEY);
		return code != null && !code.isEmpty() && code.equalsIgnoreCase(kept);
	}
}
