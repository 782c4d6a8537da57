// Stand-in for the host platform: the registered menu privileges.
package com.fenvoza.platform.privilege;

import com.fenvoza.framework.extend.AbstractExtendService;

public class PrivService extends AbstractExtendService<AbstractMenuPriv> {
	public static PrivService getInstance() {
		return findInstance(PrivService.class);
	}
}
