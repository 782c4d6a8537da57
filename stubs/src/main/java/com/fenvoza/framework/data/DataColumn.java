// Stand-in for the host platform: a column of a DataTable.
package com.fenvoza.framework.data;

public class DataColumn {
	private final String columnName;

	public DataColumn(String columnName, int columnType) {
		this.columnName = columnName;
	}

	public String getColumnName() {
		return columnName;
	}
}
