// Stand-in for the host platform: the registered message business types.
package com.fenvoza.message.service;

import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.message.IBusinessType;

public class BusinessTypeService extends AbstractExtendService<IBusinessType> {
	public static BusinessTypeService getInstance() {
		return findInstance(BusinessTypeService.class);
	}
}
