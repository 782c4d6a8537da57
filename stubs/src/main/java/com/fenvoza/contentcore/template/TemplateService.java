// Stand-in for the host platform: the registered interactive templates.
package com.fenvoza.contentcore.template;

import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.framework.extend.AbstractExtendService;

public class TemplateService extends AbstractExtendService<InteractiveTemplate> {
	public static TemplateService getInstance() {
		return findInstance(TemplateService.class);
	}
}
