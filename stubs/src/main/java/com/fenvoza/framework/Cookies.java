// Stand-in for the host platform: the request's cookies; a cookie set goes to the response at once.
package com.fenvoza.framework;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

public class Cookies {
	private final Map<String, String> values = new LinkedHashMap<>();
	private final HttpServletResponse response;

	/** The response may be null, outside a request. */
	public Cookies(Cookie[] cookies, HttpServletResponse response) {
		this.response = response;
		if (cookies != null) {
			for (Cookie c : cookies) {
				values.put(c.getName(), URLDecoder.decode(c.getValue(), StandardCharsets.UTF_8));
			}
		}
	}

	public String getCookie(String name) {
		return values.get(name);
	}

	public Map<String, String> getValues() {
		return values;
	}

	public void setCookie(String name, String value, int maxAge) {
		Cookie c = new Cookie(name, URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
		c.setMaxAge(maxAge);
		c.setPath("/");
		if (response != null) {
			response.addCookie(c);
		}
		values.put(name, value);
	}
}
