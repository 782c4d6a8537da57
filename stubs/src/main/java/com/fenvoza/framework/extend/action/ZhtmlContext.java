// Stand-in for the host platform: what a zhtml page's extension point hands its actions: the request and the fragments to include.
package com.fenvoza.framework.extend.action;

import com.fenvoza.framework.RequestData;

import java.util.ArrayList;
import java.util.List;

public class ZhtmlContext {
	private final RequestData request;
	private final List<String> includes = new ArrayList<>();

	public ZhtmlContext(RequestData request) {
		this.request = request;
	}

	public RequestData getRequest() {
		return request;
	}

	public void include(String file) {
		includes.add(file);
	}

	public List<String> getIncludes() {
		return includes;
	}
}
