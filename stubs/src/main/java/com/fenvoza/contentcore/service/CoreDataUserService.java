// Stand-in for the host platform: the registered core data users.
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.framework.extend.AbstractExtendService;

public class CoreDataUserService extends AbstractExtendService<AbstractCoreDataUser> {
	public static CoreDataUserService getInstance() {
		return findInstance(CoreDataUserService.class);
	}
}
