// Stand-in for the host platform: string helpers.
package com.fenvoza.framework.utility;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Collection;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** Empty, or the text "null". */
	public static boolean isNull(String s) {
		return isEmpty(s) || "null".equalsIgnoreCase(s.trim());
	}

	public static boolean isNotNull(String s) {
		return !isNull(s);
	}

	public static boolean isDigit(String s) {
		return isNotEmpty(s) && s.chars().allMatch(Character::isDigit);
	}

	/** A comma-separated list of numeric IDs. */
	public static boolean checkID(String ids) {
		return isNotEmpty(ids) && ids.matches("\\d+(\\s*,\\s*\\d+)*");
	}

	public static String join(Collection<?> items, String separator) {
		StringBuilder sb = new StringBuilder();
		for (Object item : items) {
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(item);
		}
		return sb.toString();
	}

	public static String replaceEx(String s, String from, String to) {
		return s == null ? null : s.replace(from, to == null ? "" : to);
	}

	public static String urlEncode(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	public static String md5Hex(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public static String base64Encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	/** Called only on text the plugin hides from readers; the stand-in does not decode it. */
	public static byte[] base64Decode(String s) {
		throw new UnsupportedOperationException("base64Decode is not part of the stand-in");
	}
}
