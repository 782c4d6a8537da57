// Stand-in for the host platform: an in-memory table of rows.
package com.fenvoza.framework.data;

import com.fenvoza.framework.collection.Filter;
import com.fenvoza.framework.collection.Mapx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataTable implements Iterable<DataRow> {
	private final List<DataColumn> columns = new ArrayList<>();
	private final List<DataRow> rows = new ArrayList<>();

	int indexOf(String column) {
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).getColumnName().equalsIgnoreCase(column)) {
				return i;
			}
		}
		return -1;
	}

	public boolean containsColumn(String column) {
		return indexOf(column) >= 0;
	}

	public void insertColumn(DataColumn column) {
		if (!containsColumn(column.getColumnName())) {
			columns.add(column);
		}
	}

	public void insertColumn(String column) {
		insertColumn(new DataColumn(column, 1));
	}

	public void insertColumn(String column, Object value) {
		insertColumn(column);
		for (DataRow dr : rows) {
			dr.set(column, value);
		}
	}

	public void insertColumns(String... names) {
		for (String name : names) {
			insertColumn(name);
		}
	}

	public void insertRow(Object... values) {
		Object[] vs = new Object[Math.max(values.length, columns.size())];
		System.arraycopy(values, 0, vs, 0, values.length);
		rows.add(new DataRow(this, vs));
	}

	public void insertRow(DataRow dr) {
		for (int i = 0; i < dr.table.getColumnCount(); i++) {
			insertColumn(dr.table.getDataColumn(i));
		}
		DataRow row = new DataRow(this, new Object[columns.size()]);
		for (int i = 0; i < dr.table.getColumnCount(); i++) {
			row.set(dr.table.getDataColumn(i).getColumnName(), dr.get(i));
		}
		rows.add(row);
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columns.size();
	}

	public DataColumn getDataColumn(int i) {
		return columns.get(i);
	}

	public DataRow get(int i) {
		return rows.get(i);
	}

	public int getInt(int row, int column) {
		Object v = rows.get(row).get(column);
		return v == null ? 0 : (v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString()));
	}

	public int getInt(int row, String column) {
		return rows.get(row).getInt(column);
	}

	public String getString(int row, String column) {
		return rows.get(row).getString(column);
	}

	public void set(int row, String column, Object value) {
		rows.get(row).set(column, value);
	}

	public DataTable filter(Filter<DataRow> filter) {
		DataTable dt = new DataTable();
		dt.columns.addAll(columns);
		for (DataRow dr : rows) {
			if (filter.filter(dr)) {
				dt.rows.add(new DataRow(dt, dr.values));
			}
		}
		return dt;
	}

	public void union(DataTable other) {
		if (other == null) {
			return;
		}
		for (DataRow dr : other) {
			insertRow(dr);
		}
	}

	public Mapx<String, Object> toMapx(String keyColumn, String valueColumn) {
		Mapx<String, Object> map = new Mapx<>();
		for (DataRow dr : rows) {
			map.put(dr.getString(keyColumn), dr.get(valueColumn));
		}
		return map;
	}

	public List<Mapx<String, Object>> toList() {
		List<Mapx<String, Object>> list = new ArrayList<>();
		for (DataRow dr : rows) {
			list.add(dr.toMapx());
		}
		return list;
	}

	@Override
	public Iterator<DataRow> iterator() {
		return rows.iterator();
	}
}
