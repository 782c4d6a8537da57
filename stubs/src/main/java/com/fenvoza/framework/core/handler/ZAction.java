// Stand-in for the host platform: what a page method writes; end() answers once, later ends are dropped.
package com.fenvoza.framework.core.handler;

public class ZAction {
	private final StringBuilder out = new StringBuilder();
	private String redirectURL;
	private boolean ended;

	public void writeHTML(String html) {
		if (!ended) {
			out.append(html);
		}
	}

	public void end(String text) {
		writeHTML(text);
		ended = true;
	}

	public void redirect(String url) {
		if (!ended) {
			redirectURL = url;
			ended = true;
		}
	}

	public String getOutput() {
		return out.toString();
	}

	public String getRedirectURL() {
		return redirectURL;
	}
}
