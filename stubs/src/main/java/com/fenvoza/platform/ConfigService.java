// Stand-in for the host platform: the registered configuration items.
package com.fenvoza.platform;

import com.fenvoza.framework.extend.AbstractExtendService;

public class ConfigService extends AbstractExtendService<FixedConfigItem> {
	public static ConfigService getInstance() {
		return findInstance(ConfigService.class);
	}
}
