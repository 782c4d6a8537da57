// Stand-in for the host platform: the registered exception catchers.
package com.fenvoza.framework.core;

import com.fenvoza.framework.extend.AbstractExtendService;

public class ExceptionCatcherService extends AbstractExtendService<IExceptionCatcher> {
	public static ExceptionCatcherService getInstance() {
		return findInstance(ExceptionCatcherService.class);
	}
}
