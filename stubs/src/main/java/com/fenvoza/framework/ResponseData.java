// Stand-in for the host platform: the status, message and values a UI method answers.
package com.fenvoza.framework;

import com.fenvoza.framework.data.DataCollection;
import com.fenvoza.framework.utility.HtmlUtil;

import java.util.Map;

public class ResponseData extends DataCollection {
	private static final long serialVersionUID = 1L;

	public void setStatus(int status) {
		put("status", status);
	}

	public int getStatus() {
		return getInt("status");
	}

	public void setMessage(String message) {
		put("message", message);
	}

	public String getMessage() {
		return getString("message");
	}

	public String toXML() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
		for (Map.Entry<String, Object> e : entrySet()) {
			sb.append("<").append(e.getKey()).append(">").append(HtmlUtil.escape(String.valueOf(e.getValue()))).append("</").append(e.getKey()).append(">");
		}
		return sb.append("</response>").toString();
	}
}
