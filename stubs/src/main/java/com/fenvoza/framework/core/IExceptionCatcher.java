// Stand-in for the host platform: handles the exceptions a UI method throws.
package com.fenvoza.framework.core;

import com.fenvoza.framework.extend.IExtendItem;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IExceptionCatcher extends IExtendItem {
	Class<?>[] getTargetExceptionClass();

	void doCatch(RuntimeException e, HttpServletRequest request, HttpServletResponse response);
}
