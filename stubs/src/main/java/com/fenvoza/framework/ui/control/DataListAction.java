// Stand-in for the host platform: a data list's request and rows.
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.ui.tag.ListAction;

import java.util.Map;

public class DataListAction extends ListAction {
	public DataListAction(Map<String, Object> request, Map<String, String> cookies) {
		super(request, cookies);
	}
}
