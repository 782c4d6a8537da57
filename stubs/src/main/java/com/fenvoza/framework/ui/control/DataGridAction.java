// Stand-in for the host platform: a data grid's request and rows.
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.ui.tag.ListAction;

import java.util.Map;

public class DataGridAction extends ListAction {
	public DataGridAction(Map<String, Object> request, Map<String, String> cookies) {
		super(request, cookies);
	}
}
