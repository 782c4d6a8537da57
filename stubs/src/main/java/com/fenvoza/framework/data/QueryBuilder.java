// Stand-in for the host platform: SQL text with its parameters, run on the H2 database.
package com.fenvoza.framework.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class QueryBuilder {
	protected StringBuilder sql = new StringBuilder();
	protected List<Object> params = new ArrayList<>();

	public QueryBuilder() {
	}

	public QueryBuilder(String sql, Object... params) {
		this.sql.append(sql);
		if (params != null) {
			this.params.addAll(Arrays.asList(params));
		}
	}

	public String getSQL() {
		return sql.toString();
	}

	public List<Object> getParams() {
		return params;
	}

	public QueryBuilder append(String part, Object... ps) {
		sql.append(part);
		if (ps != null) {
			params.addAll(Arrays.asList(ps));
		}
		return this;
	}

	public void add(Object param) {
		params.add(param);
	}

	public DataTable executeDataTable() {
		try (Connection conn = DBConnPoolManager.getConnection()) {
			return executeDataTable(conn, getSQL(), params);
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage() + " SQL: " + getSQL(), e);
		}
	}

	public DataTable fetch() {
		return executeDataTable();
	}

	public DataTable fetch(int pageSize, int pageIndex) {
		return executePagedDataTable(pageSize, pageIndex);
	}

	public DataTable executePagedDataTable(int pageSize, int pageIndex) {
		QueryBuilder q = new QueryBuilder(getSQL() + " limit " + pageSize + " offset " + ((long) pageSize * pageIndex));
		q.params.addAll(params);
		return q.executeDataTable();
	}

	public Object executeOneValue() {
		DataTable dt = executeDataTable();
		return dt.getRowCount() == 0 ? null : dt.get(0).get(0);
	}

	public int executeInt() {
		return (int) executeLong();
	}

	public long executeLong() {
		Object v = executeOneValue();
		return v instanceof Number ? ((Number) v).longValue() : (v == null ? 0 : Long.parseLong(v.toString()));
	}

	public String executeString() {
		Object v = executeOneValue();
		return v == null ? null : v.toString();
	}

	public int executeNoQuery() {
		try (Connection conn = DBConnPoolManager.getConnection()) {
			return executeNoQuery(conn);
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage() + " SQL: " + getSQL(), e);
		}
	}

	int executeNoQuery(Connection conn) throws SQLException {
		try (PreparedStatement ps = prepare(conn, getSQL(), params)) {
			return ps.executeUpdate();
		}
	}

	static PreparedStatement prepare(Connection conn, String sql, List<Object> params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < params.size(); i++) {
			Object v = params.get(i);
			if (v instanceof Date && !(v instanceof Timestamp)) {
				v = new Timestamp(((Date) v).getTime());
			}
			ps.setObject(i + 1, v);
		}
		return ps;
	}

	public static DataTable executeDataTable(Connection conn, String sql, List<Object> params) throws SQLException {
		try (PreparedStatement ps = prepare(conn, sql, params); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			DataTable dt = new DataTable();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				dt.insertColumn(new DataColumn(md.getColumnLabel(i), md.getColumnType(i)));
			}
			while (rs.next()) {
				Object[] values = new Object[md.getColumnCount()];
				for (int i = 0; i < values.length; i++) {
					values[i] = rs.getObject(i + 1);
				}
				dt.insertRow(values);
			}
			return dt;
		}
	}
}
