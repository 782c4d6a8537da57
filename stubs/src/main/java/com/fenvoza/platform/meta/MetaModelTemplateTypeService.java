// Stand-in for the host platform: the registered meta model template types.
package com.fenvoza.platform.meta;

import com.fenvoza.framework.extend.AbstractExtendService;

public class MetaModelTemplateTypeService extends AbstractExtendService<IMetaModelTemplateType> {
	public static MetaModelTemplateTypeService getInstance() {
		return findInstance(MetaModelTemplateTypeService.class);
	}
}
