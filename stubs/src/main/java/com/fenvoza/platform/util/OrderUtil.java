// Stand-in for the host platform: order values, and moving a row to another place in its order.
package com.fenvoza.platform.util;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.orm.DAO;

public class OrderUtil {
	/** A new row's order: later rows get higher values. */
	public static long getDefaultOrder() {
		return System.currentTimeMillis();
	}

	/** Gives the row the target order value, moving the rows of the same where-part at or above it up by one. */
	public static void updateOrder(String table, String column, long target, Q wherePart, DAO<?> row, Transaction trans) {
		Q shift = new Q("update " + table + " set " + column + "=" + column + "+1 where " + column + ">=?", target);
		shift.append(wherePart.getSQL(), wherePart.getParams().toArray());
		trans.add(shift);
		Q move = new Q("update " + table + " set " + column + "=? where", target);
		String[] keys = row.keys();
		for (int i = 0; i < keys.length; i++) {
			move.append((i == 0 ? " " : " and ") + keys[i] + "=?", row.toCaseIgnoreMapx().get(keys[i]));
		}
		trans.add(move);
	}
}
