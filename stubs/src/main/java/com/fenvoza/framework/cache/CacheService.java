// Stand-in for the host platform: the registered cache providers.
package com.fenvoza.framework.cache;

import com.fenvoza.framework.extend.AbstractExtendService;

public class CacheService extends AbstractExtendService<CacheDataProvider> {
	public static CacheService getInstance() {
		return findInstance(CacheService.class);
	}
}
