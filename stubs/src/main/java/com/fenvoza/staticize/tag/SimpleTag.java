// Stand-in for the host platform: a template tag (prefix:name); the host's template engine that drives tags is not rebuilt: a caller sets the attributes and the context.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.staticize.template.TemplateContext;

import java.util.List;

public abstract class SimpleTag implements IExtendItem {
	protected TemplateContext context;
	protected TemplateContext pageContext;

	public void setContext(TemplateContext context) {
		this.context = context;
		this.pageContext = context;
	}

	public String getExtendItemID() {
		return getPrefix() + ":" + getTagName();
	}

	public boolean isEditEnable() {
		return true;
	}

	public abstract String getPrefix();

	public abstract String getTagName();

	public abstract List<TagAttr> getTagAttrs();

	public abstract String getDescription();

	public abstract String getPluginID();

	public abstract int onTagStart() throws TemplateRuntimeException, ExpressionException;
}
