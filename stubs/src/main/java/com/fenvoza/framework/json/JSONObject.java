// Stand-in for the host platform: a JSON object.
package com.fenvoza.framework.json;

import java.util.LinkedHashMap;

public class JSONObject extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
