// Stand-in for the host platform: salted password hashes in lower-case hex.
package com.fenvoza.framework.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class PasswordUtil {
	private static final SecureRandom random = new SecureRandom();

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	private static String hash(String salt, String plain) {
		try {
			return salt + hex(MessageDigest.getInstance("SHA-256").digest((salt + plain).getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public static String generate(String plain) {
		byte[] salt = new byte[8];
		random.nextBytes(salt);
		return hash(hex(salt), plain);
	}

	public static boolean verify(String plain, String hashed) {
		if (plain == null || hashed == null || hashed.length() < 16) {
			return false;
		}
		return hash(hashed.substring(0, 16), plain).equals(hashed);
	}
}
