/*
 * Catches PrivException raised while handling a request. For MemberNotLoginException it sends the
 * browser to the configured member login page and passes the current URL in a url parameter; other
 * PrivExceptions get no action here. Ajax requests receive a script in ResponseData XML, and all
 * other requests receive an HTTP redirect. An IOException while writing is only printed.
 */
package com.fenvoza.member.item;

import com.fenvoza.framework.Config;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.ResponseData;
import com.fenvoza.framework.config.MemberLoginPage;
import com.fenvoza.framework.core.IExceptionCatcher;
import com.fenvoza.framework.core.handler.AjaxHandler;
import com.fenvoza.framework.security.exception.MemberNotLoginException;
import com.fenvoza.framework.security.exception.PrivException;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 会员登录错误捕捉器
 * 
 */
public class MemberLoginPrivExceptionCatcher implements IExceptionCatcher {
	/**
	 * Item ID
	 */
	public static final String ID = "com.fenvoza.member.MemberLoginPrivExceptionCatcher";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "MemberLogin PrivException Catcher";
	}

	@Override
	public Class<?>[] getTargetExceptionClass() {
		// Only PrivException is registered, and doCatch then acts only on the
		// MemberNotLoginException subclass.
		return new Class[] { PrivException.class };
	}

	@Override
	public void doCatch(RuntimeException e, HttpServletRequest request, HttpServletResponse response) {
		try {
			if (e instanceof MemberNotLoginException) {
				String redirectURL = Config.getContextPath() + MemberLoginPage.getValue();
				// A login page that already carries a query string gets "&url=" appended, and one
				// without gets "?url=". For example, "/login?a=1" becomes "/login?a=1&url=".
				if (redirectURL.indexOf("?") > 0) {
					redirectURL += "&url=";
				} else {
					redirectURL += "?url=";
				}
				// The path and the query are encoded separately but joined in one url value. For
				// example, /a/b?x=1 gives url=%2Fa%2Fb followed by the encoded "?x=1".
				redirectURL += StringUtil.urlEncode(request.getRequestURI());
				if (ObjectUtil.notEmpty(request.getQueryString())) {
					redirectURL += StringUtil.urlEncode("?" + request.getQueryString());
					// SiteID is added as a separate parameter of the login page, and only when the
					// request had a query string.
					if (ObjectUtil.notEmpty(request.getParameter("SiteID"))) {
						redirectURL += "&SiteID=" + StringUtil.urlEncode(request.getParameter("SiteID"));
					}
				}

				// For Ajax calls a redirect would not move the page, so a script that sets
				// window.location is returned instead.
				if (Current.getURLHandler() instanceof AjaxHandler) {
					ResponseData r = new ResponseData();
					r.put("_FENVOZA_SCRIPT", "window.location.href='" + redirectURL + "';");
					response.getWriter().write(r.toXML());
				} else {
					response.sendRedirect(redirectURL);
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
}
