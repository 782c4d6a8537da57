// Stand-in for the host platform: the variables of a template run, found by dotted names, and its paging.
package com.fenvoza.framework.template;

import com.fenvoza.framework.collection.CaseIgnoreMapx;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.orm.DAO;

import java.util.Map;

public abstract class AbstractExecuteContext {
	private final Mapx<String, Object> variables = new CaseIgnoreMapx<>();
	private int pageIndex;
	private int pageSize = 10;
	private int pageTotal;

	public void addDataVariable(String name, Object value) {
		variables.put(name, value);
	}

	/** The value of a name such as Member or Site.ID; null when it is not there. */
	public Object evalValue(String expr) {
		Object v = variables;
		for (String part : expr.split("\\.")) {
			if (v instanceof DAO) {
				v = ((DAO<?>) v).toMapx();
			}
			if (!(v instanceof Map)) {
				return null;
			}
			v = new CaseIgnoreMapx<>((Map<?, ?>) v).get(part);
		}
		return v;
	}

	public String eval(String expr) {
		Object v = evalValue(expr);
		return v == null ? null : v.toString();
	}

	public long evalLong(String expr) {
		Object v = evalValue(expr);
		try {
			return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(String.valueOf(v));
		} catch (NumberFormatException e) {
			throw new ExpressionException("Not a number: " + expr);
		}
	}

	@SuppressWarnings("unchecked")
	public Mapx<String, Object> evalMap(String expr) {
		Object v = evalValue(expr);
		if (v instanceof DAO) {
			return ((DAO<?>) v).toMapx();
		}
		return v instanceof Map ? new Mapx<>((Map<String, Object>) v) : new Mapx<>();
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}
}
