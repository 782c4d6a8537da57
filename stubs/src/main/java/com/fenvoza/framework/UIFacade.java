// Stand-in for the host platform: the base of the UI classes, bound to the current request.
package com.fenvoza.framework;

public class UIFacade {
	protected RequestData Request;
	protected ResponseData Response;
	protected Cookies Cookies;

	public UIFacade() {
		Request = Current.getRequest();
		Response = Current.getResponse();
		Cookies = Request.getCookies();
	}

	public String $V(String id) {
		return Request.getString(id);
	}

	public long $L(String id) {
		return Request.getLong(id);
	}

	public void $S(String id, Object value) {
		Response.put(id, value);
	}

	public void success(String message) {
		Response.setStatus(1);
		Response.setMessage(message);
	}

	public void fail(String message) {
		Response.setStatus(0);
		Response.setMessage(message);
	}
}
