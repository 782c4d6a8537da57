// Stand-in for the host platform: message helpers.
package com.fenvoza.message.util;

import java.security.SecureRandom;

public class MessageUtil {
	private static final SecureRandom random = new SecureRandom();

	/** Six random digits. */
	public static String buildRandomCode() {
		return String.format("%06d", random.nextInt(1000000));
	}
}
