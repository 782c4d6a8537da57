// Stand-in for the host platform: HTML helpers.
package com.fenvoza.framework.utility;

import com.fenvoza.framework.collection.Mapx;

import java.util.Map;

public class HtmlUtil {
	public static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** One radio input per map entry (value, label), the given value checked. */
	public static String mapxToRadios(String name, Mapx<String, Object> map, Object checkedValue) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			String value = escape(e.getKey());
			sb.append("<label><input type=\"radio\" name=\"").append(escape(name)).append("\" value=\"").append(value).append("\"");
			if (e.getKey().equals(String.valueOf(checkedValue))) {
				sb.append(" checked");
			}
			sb.append("/>").append(escape(String.valueOf(e.getValue()))).append("</label>");
		}
		return sb.toString();
	}
}
