// Stand-in for the host platform: the status, message and values a UI method answers; status and message are kept apart from the values.
package com.fenvoza.framework;

import com.fenvoza.framework.data.DataCollection;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResponseData extends DataCollection {
	private static final long serialVersionUID = 1L;

	private Integer status;
	private String message;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/** The values, with status and message when they were set. */
	public Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		if (status != null) {
			map.put("status", status);
		}
		if (message != null) {
			map.put("message", message);
		}
		map.putAll(this);
		return map;
	}

	public String toXML() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
		for (Map.Entry<String, Object> e : toMap().entrySet()) {
			sb.append("<").append(e.getKey()).append(">").append(String.valueOf(e.getValue()).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</").append(e.getKey()).append(">");
		}
		return sb.append("</response>").toString();
	}
}
