// Stand-in for the host platform: the request's parameters (names ignore case), headers, cookies and client address.
package com.fenvoza.framework;

import com.fenvoza.framework.collection.CaseIgnoreMapx;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataCollection;

public class RequestData extends DataCollection {
	private static final long serialVersionUID = 1L;
	private Mapx<String, Object> headers = new CaseIgnoreMapx<>();
	private Cookies cookies = new Cookies(null, null);
	private String queryString;
	private String clientIP = "-";

	public RequestData() {
	}

	public RequestData(Mapx<String, Object> headers, Cookies cookies, String queryString, String clientIP) {
		this.headers = headers;
		this.cookies = cookies;
		this.queryString = queryString;
		this.clientIP = clientIP;
	}

	public Mapx<String, Object> getHeaders() {
		return headers;
	}

	public Cookies getCookies() {
		return cookies;
	}

	public String getQueryString() {
		return queryString;
	}

	public String getClientIP() {
		return clientIP;
	}
}
