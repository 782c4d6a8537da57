// Stand-in for the host platform: replaces @{key} in texts with the language texts.
package com.fenvoza.framework.i18n;

import com.fenvoza.framework.collection.Mapx;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LangUtil {
	private static final Pattern KEY = Pattern.compile("@\\{([^}]+)\\}");

	public static String get(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = KEY.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String v = Lang.get(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group(1) : v));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	public static void decode(Mapx<String, Object> map) {
		for (Map.Entry<String, Object> e : map.entrySet()) {
			if (e.getValue() instanceof String) {
				e.setValue(get((String) e.getValue()));
			}
		}
	}
}
