// Stand-in for the host platform: the registered API methods.
package com.fenvoza.platform;

import com.fenvoza.framework.extend.AbstractExtendService;

public class APIMethodService extends AbstractExtendService<AbstractAPIMethod> {
	public static APIMethodService getInstance() {
		return findInstance(APIMethodService.class);
	}
}
