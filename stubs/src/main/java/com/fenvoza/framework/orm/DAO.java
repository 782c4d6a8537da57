// Stand-in for the host platform: the base of every schema class; one row of a table, keyed by its primary key.
package com.fenvoza.framework.orm;

import com.fenvoza.framework.collection.CaseIgnoreMapx;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DBConnPoolManager;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.QueryBuilder;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DAO<T extends DAO<T>> {
	private static final Map<String, Map<String, Integer>> columnCache = new ConcurrentHashMap<>();

	private final String table;
	private final String[] keys;
	private final CaseIgnoreMapx<String, Object> values = new CaseIgnoreMapx<>();

	protected DAO(String table, String... keys) {
		this.table = table;
		this.keys = keys;
	}

	public String table() {
		return table;
	}

	public String[] keys() {
		return keys;
	}

	/** Column name (as in the DDL) to its JDBC type. */
	public Map<String, Integer> columns() {
		Map<String, Integer> cached = columnCache.get(table.toLowerCase());
		if (cached != null) {
			return cached;
		}
		Map<String, Integer> cols = new LinkedHashMap<>();
		{
			try (Connection conn = DBConnPoolManager.getConnection();
					ResultSet rs = conn.getMetaData().getColumns(null, null, null, null)) {
				while (rs.next()) {
					if (rs.getString("TABLE_NAME").equalsIgnoreCase(table) && "PUBLIC".equalsIgnoreCase(rs.getString("TABLE_SCHEM"))) {
						cols.put(rs.getString("COLUMN_NAME"), rs.getInt("DATA_TYPE"));
					}
				}
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		if (!cols.isEmpty()) {
			columnCache.put(table.toLowerCase(), cols);
		}
		return cols;
	}

	private String columnName(String name) {
		for (String c : columns().keySet()) {
			if (c.equalsIgnoreCase(name)) {
				return c;
			}
		}
		return null;
	}

	protected void set(String column, Object value) {
		values.put(column, value);
	}

	protected Object get(String column) {
		return values.get(column);
	}

	protected String getString(String column) {
		Object v = values.get(column);
		return v == null ? null : v.toString();
	}

	protected long getLong(String column) {
		Object v = values.get(column);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		return v == null || v.toString().isEmpty() ? 0 : Long.parseLong(v.toString().trim());
	}

	protected int getInt(String column) {
		return (int) getLong(column);
	}

	protected Date getDate(String column) {
		Object v = values.get(column);
		return v instanceof Date ? (Date) v : null;
	}

	/** Copies the map's keys that name a column (ignoring case); an empty text for a non-text column becomes null. */
	public void setValue(Map<String, ?> map) {
		if (map == null) {
			return;
		}
		for (Map.Entry<String, ?> e : map.entrySet()) {
			String c = e.getKey() == null ? null : columnName(e.getKey());
			if (c == null) {
				continue;
			}
			Object v = e.getValue();
			int type = columns().get(c);
			boolean text = type == Types.VARCHAR || type == Types.CHAR || type == Types.LONGVARCHAR;
			if (!text && v instanceof String && ((String) v).trim().isEmpty()) {
				v = null;
			}
			values.put(c, v);
		}
	}

	public Mapx<String, Object> toMapx() {
		Mapx<String, Object> map = new Mapx<>();
		for (String c : columns().keySet()) {
			map.put(c, values.get(c));
		}
		return map;
	}

	public Mapx<String, Object> toCaseIgnoreMapx() {
		return new CaseIgnoreMapx<>(toMapx());
	}

	@SuppressWarnings("unchecked")
	protected T newInstance() {
		try {
			return (T) getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private QueryBuilder keyWhere(String prefix) {
		QueryBuilder q = new QueryBuilder(prefix);
		for (int i = 0; i < keys.length; i++) {
			q.append((i == 0 ? " where " : " and ") + keys[i] + "=?", values.get(keys[i]));
		}
		return q;
	}

	/** Loads the row by its primary key; false when a key is unset or no row matches. */
	public boolean fill() {
		for (String k : keys) {
			if (values.get(k) == null) {
				return false;
			}
		}
		DataTable dt = keyWhere("select * from " + table).executeDataTable();
		if (dt.getRowCount() == 0) {
			return false;
		}
		load(dt.get(0));
		return true;
	}

	private void load(DataRow dr) {
		Mapx<String, Object> map = dr.toMapx();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			values.put(e.getKey(), e.getValue());
		}
	}

	/** Every row that matches all the fields set on this object. */
	public DAOSet<T> query() {
		QueryBuilder q = new QueryBuilder("where 1=1");
		for (Map.Entry<String, Object> e : values.entrySet()) {
			if (e.getValue() != null) {
				q.append(" and " + e.getKey() + "=?", e.getValue());
			}
		}
		return query(q);
	}

	public DAOSet<T> query(QueryBuilder wherePart) {
		return toSet(select(wherePart).executeDataTable());
	}

	public DAOSet<T> query(QueryBuilder wherePart, int pageSize, int pageIndex) {
		return toSet(select(wherePart).executePagedDataTable(pageSize, pageIndex));
	}

	public DAOSet<T> fetch(QueryBuilder wherePart, int pageSize, int pageIndex) {
		return query(wherePart, pageSize, pageIndex);
	}

	private QueryBuilder select(QueryBuilder wherePart) {
		QueryBuilder q = new QueryBuilder("select * from " + table + " " + wherePart.getSQL());
		q.getParams().addAll(wherePart.getParams());
		return q;
	}

	private DAOSet<T> toSet(DataTable dt) {
		DAOSet<T> set = new DAOSet<>();
		for (DataRow dr : dt) {
			T dao = newInstance();
			((DAO<?>) dao).load(dr);
			set.add(dao);
		}
		return set;
	}

	public QueryBuilder insertQuery() {
		List<String> cols = new ArrayList<>();
		List<Object> ps = new ArrayList<>();
		for (String c : columns().keySet()) {
			if (values.get(c) != null) {
				cols.add(c);
				ps.add(values.get(c));
			}
		}
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < cols.size(); i++) {
			marks.append(i == 0 ? "?" : ",?");
		}
		return new QueryBuilder("insert into " + table + " (" + String.join(",", cols) + ") values (" + marks + ")", ps.toArray());
	}

	public QueryBuilder updateQuery() {
		QueryBuilder q = new QueryBuilder("update " + table + " set ");
		boolean first = true;
		for (String c : columns().keySet()) {
			if (values.containsKey(c)) {
				q.append((first ? "" : ",") + c + "=?", values.get(c));
				first = false;
			}
		}
		QueryBuilder where = keyWhere("");
		return q.append(where.getSQL(), where.getParams().toArray());
	}

	public QueryBuilder deleteQuery() {
		return keyWhere("delete from " + table);
	}

	public boolean insert() {
		return run(insertQuery());
	}

	public boolean update() {
		return run(updateQuery());
	}

	public boolean delete() {
		return run(deleteQuery());
	}

	private static boolean run(QueryBuilder q) {
		try {
			q.executeNoQuery();
			return true;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}
	}
}
