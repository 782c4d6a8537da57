// Stand-in for the host platform: the template of a front-end page; its context holds Site, Request and FrontAppContext.
package com.fenvoza.contentcore.template.types;

import com.fenvoza.contentcore.config.FrontAppContext;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.staticize.template.TemplateContext;

public class InteractiveTemplate implements IExtendItem {
	public String getExtendItemID() {
		return "Interactive";
	}

	public String getExtendItemName() {
		return "@{Contentcore.InteractiveTemplate}";
	}

	public String getPluginID() {
		return "com.fenvoza.contentcore";
	}

	public AbstractExecuteContext getContext(long dataID, boolean preview) {
		return getContext(dataID, null, preview);
	}

	public AbstractExecuteContext getContext(long dataID, String platformID, boolean preview) {
		TemplateContext context = new TemplateContext();
		ZCSite site = SiteUtil.getDAO(dataID);
		context.addDataVariable("Site", site == null ? new Mapx<String, Object>() : site.toMapx());
		context.addDataVariable("Request", Current.getRequest());
		context.addDataVariable("FrontAppContext", FrontAppContext.getValue());
		return context;
	}
}
