// Stand-in for the host platform: a tag that lists rows (data) under a name (item), with count, begin, condition and paging.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractListTag extends SimpleTag {
	protected String item;
	protected DataTable data;
	protected int pageTotal;
	protected boolean page;
	protected int count;
	protected int begin;
	protected String condition;

	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = new ArrayList<>();
		list.add(new TagAttr("count", false, 8, "@{Staticize.CountUsage}"));
		list.add(new TagAttr("begin", false, 8, "@{Staticize.BeginUsage}"));
		list.add(new TagAttr("condition", false, 1, "@{Staticize.ConditionUsage}"));
		list.add(new TagAttr("page", false, 1, "@{Staticize.PageUsage}"));
		return list;
	}

	public abstract void prepareData() throws TemplateRuntimeException, ExpressionException;

	public abstract int getPageTotal();

	/** Prepares the rows; the host's engine then writes the body once per row. */
	public int onTagStart() throws TemplateRuntimeException, ExpressionException {
		prepareData();
		return data == null || data.getRowCount() == 0 ? 0 : 1;
	}

	public DataTable getData() {
		return data;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}
}
