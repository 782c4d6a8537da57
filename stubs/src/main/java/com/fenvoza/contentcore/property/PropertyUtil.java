// Stand-in for the host platform: reads one key=value line of a ConfigProps text.
package com.fenvoza.contentcore.property;

public class PropertyUtil {
	public static String getValue(String props, String id) {
		if (props == null) {
			return null;
		}
		for (String line : props.split("\\r?\\n")) {
			int i = line.indexOf('=');
			if (i > 0 && line.substring(0, i).trim().equals(id)) {
				return line.substring(i + 1).trim();
			}
		}
		return null;
	}
}
