// Stand-in for the host platform: a column of a DataTable.
package com.fenvoza.framework.data;

public class DataColumn {
	private final String columnName;
	private final int columnType;

	public DataColumn(String columnName, int columnType) {
		this.columnName = columnName;
		this.columnType = columnType;
	}

	public String getColumnName() {
		return columnName;
	}

	public int getColumnType() {
		return columnType;
	}
}
