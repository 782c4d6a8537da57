// Stand-in for the host platform: counts the rows a query would return.
package com.fenvoza.framework.data;

public class DBUtil {
	public static int getCount(QueryBuilder qb) {
		QueryBuilder count = new QueryBuilder("select count(1) from (" + qb.getSQL() + ") t_count");
		count.getParams().addAll(qb.getParams());
		return count.executeInt();
	}
}
