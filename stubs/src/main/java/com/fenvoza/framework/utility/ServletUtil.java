// Stand-in for the host platform: reads one parameter from a query string, decoded as UTF-8.
package com.fenvoza.framework.utility;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ServletUtil {
	public static String getChineseParameter(String queryString, String name) {
		if (queryString == null) {
			return null;
		}
		for (String pair : queryString.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0 && pair.substring(0, i).equals(name)) {
				return URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}
}
