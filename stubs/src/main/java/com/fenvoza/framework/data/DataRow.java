// Stand-in for the host platform: one row of a DataTable; columns are found ignoring case.
package com.fenvoza.framework.data;

import com.fenvoza.framework.collection.CaseIgnoreMapx;
import com.fenvoza.framework.collection.Mapx;

import java.util.Date;

public class DataRow {
	DataTable table;
	Object[] values;

	public DataRow(DataTable table, Object[] values) {
		this.table = table;
		this.values = values;
	}

	public Object get(int i) {
		return i < values.length ? values[i] : null;
	}

	public Object get(String column) {
		int i = table.indexOf(column);
		return i < 0 ? null : get(i);
	}

	public String getString(String column) {
		Object v = get(column);
		return v == null ? "" : v.toString();
	}

	public long getLong(String column) {
		return Mapx.toLong(get(column));
	}

	public int getInt(String column) {
		return (int) getLong(column);
	}

	public Date getDate(String column) {
		Object v = get(column);
		return v instanceof Date ? (Date) v : null;
	}

	public void set(String column, Object value) {
		int i = table.indexOf(column);
		if (i < 0) {
			table.insertColumn(column);
			i = table.indexOf(column);
		}
		set(i, value);
	}

	public void set(int i, Object value) {
		if (i >= values.length) {
			Object[] vs = new Object[table.getColumnCount()];
			System.arraycopy(values, 0, vs, 0, values.length);
			values = vs;
		}
		values[i] = value;
	}

	public Mapx<String, Object> toMapx() {
		Mapx<String, Object> map = new Mapx<>();
		for (int i = 0; i < table.getColumnCount(); i++) {
			map.put(table.getDataColumn(i).getColumnName(), get(i));
		}
		return map;
	}

	public Mapx<String, Object> toCaseIgnoreMapx() {
		return new CaseIgnoreMapx<>(toMapx());
	}
}
