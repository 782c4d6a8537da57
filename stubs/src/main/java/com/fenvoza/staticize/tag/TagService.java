// Stand-in for the host platform: the registered template tags.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.extend.AbstractExtendService;

public class TagService extends AbstractExtendService<SimpleTag> {
	public static TagService getInstance() {
		return findInstance(TagService.class);
	}
}
