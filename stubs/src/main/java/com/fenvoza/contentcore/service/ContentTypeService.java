// Stand-in for the host platform: the registered content types.
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.IContentType;
import com.fenvoza.framework.extend.AbstractExtendService;

public class ContentTypeService extends AbstractExtendService<IContentType> {
	public static ContentTypeService getInstance() {
		return findInstance(ContentTypeService.class);
	}

	public static IContentType getContentType(String id) {
		return getInstance().get(id);
	}
}
