// Stand-in for the host platform: a list of schema objects.
package com.fenvoza.framework.orm;

import com.fenvoza.framework.data.Transaction;

import java.util.ArrayList;
import java.util.Comparator;

public class DAOSet<T extends DAO<?>> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	/** Sorts on one column, "asc" or "desc"; numbers compare as numbers. */
	public void sort(String column, String order) {
		Comparator<T> c = (a, b) -> {
			Object x = a.get(column), y = b.get(column);
			if (x instanceof Number && y instanceof Number) {
				return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
			}
			return String.valueOf(x).compareTo(String.valueOf(y));
		};
		super.sort("desc".equalsIgnoreCase(order) ? c.reversed() : c);
	}

	public boolean deleteAndBackup() {
		Transaction tran = new Transaction();
		tran.deleteAndBackup(this);
		return tran.commit();
	}
}
