// Stand-in for the host platform: a list bound to a page: its request parameters, paging, rows and total.
package com.fenvoza.framework.ui.tag;

import com.fenvoza.framework.collection.CaseIgnoreMapx;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.QueryBuilder;

import java.util.Map;

public class ListAction {
	private final Mapx<String, Object> params = new CaseIgnoreMapx<>();
	private DataTable data;
	private int total = -1;

	/** The request's parameters, and its cookies as Cookie.name. */
	public ListAction(Map<String, Object> request, Map<String, String> cookies) {
		params.putAll(request);
		for (Map.Entry<String, String> c : cookies.entrySet()) {
			params.put("Cookie." + c.getKey(), c.getValue());
		}
	}

	public String getParam(String name) {
		return params.getString(name);
	}

	public Mapx<String, Object> getParams() {
		return params;
	}

	public int getPageSize() {
		int size = params.getInt("PageSize");
		return size > 0 ? size : 10;
	}

	public int getPageIndex() {
		return params.getInt("PageIndex");
	}

	public void setTotal(QueryBuilder qb) {
		total = DBUtil.getCount(qb);
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotal() {
		return total < 0 && data != null ? data.getRowCount() : total;
	}

	public void bindData(DataTable dt) {
		data = dt;
	}

	public void bindData(QueryBuilder qb) {
		setTotal(qb);
		bindData(qb.executePagedDataTable(getPageSize(), getPageIndex()));
	}

	public DataTable getData() {
		return data;
	}
}
