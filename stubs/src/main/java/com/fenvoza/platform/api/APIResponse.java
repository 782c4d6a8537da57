// Stand-in for the host platform: the answer of an API call: status, message and data.
package com.fenvoza.platform.api;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class APIResponse {
	private final JSONObject json = new JSONObject();

	public void setStatus(int status) {
		json.put("status", status);
	}

	public void setMessage(String message) {
		json.put("message", message);
	}

	public void setMapx(Mapx<String, Object> map) {
		json.put("data", map);
	}

	/** The rows, keeping only the comma-separated columns when some are named. */
	public void setDataTable(String columns, DataTable dt) {
		List<Mapx<String, Object>> rows = new ArrayList<>();
		if (dt != null) {
			for (DataRow dr : dt) {
				Mapx<String, Object> row = dr.toMapx();
				if (columns != null && !columns.isEmpty()) {
					row.keySet().retainAll(List.of(columns.split(",")));
				}
				rows.add(row);
			}
		}
		json.put("data", rows);
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
