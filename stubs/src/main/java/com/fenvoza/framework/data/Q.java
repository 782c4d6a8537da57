// Stand-in for the host platform: QueryBuilder with the fluent where-part helpers.
package com.fenvoza.framework.data;

public class Q extends QueryBuilder {
	public Q() {
	}

	public Q(String sql, Object... params) {
		super(sql, params);
	}

	@Override
	public Q append(String part, Object... ps) {
		super.append(part, ps);
		return this;
	}

	public Q where() {
		return append(" where ");
	}

	public Q and() {
		return append(" and ");
	}

	public Q or() {
		return append(" or ");
	}

	public Q not() {
		return append(" not ");
	}

	public Q braceLeft() {
		return append("(");
	}

	public Q braceRight() {
		return append(")");
	}

	public Q eq(String column, Object value) {
		return append(column + "=?", value);
	}

	public Q ne(String column, Object value) {
		return append(column + "<>?", value);
	}

	public Q like(String column, Object value) {
		return append(column + " like ?", "%" + value + "%");
	}

	public Q in(String column, Object values) {
		String[] arr = String.valueOf(values).split(",");
		StringBuilder sb = new StringBuilder(column).append(" in (");
		for (int i = 0; i < arr.length; i++) {
			sb.append(i == 0 ? "?" : ",?");
			params.add(arr[i].trim());
		}
		return append(sb.append(")").toString());
	}
}
