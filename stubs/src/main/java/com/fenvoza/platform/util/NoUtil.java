// Stand-in for the host platform: new IDs and inner codes from the counters table ZDMaxNo.
package com.fenvoza.platform.util;

import com.fenvoza.framework.data.Q;

public class NoUtil {
	/**
	 * Advances the counter by count and answers the first of the new values. A counter seen for the first time starts at
	 * the highest ID of the table its name gives (ZCMemberID: ZCMember), when there is one.
	 */
	private static synchronized long next(String type, String subType, long count) {
		Q q = new Q("select MaxNo from ZDMaxNo where NoType=? and SubType=?", type, subType);
		if (q.executeOneValue() == null) {
			long start = 0;
			if (subType.isEmpty() && type.endsWith("ID")) {
				String table = type.substring(0, type.length() - 2);
				if (new Q("select count(1) from INFORMATION_SCHEMA.TABLES where upper(TABLE_NAME)=upper(?)", table).executeInt() > 0) {
					start = new Q("select max(ID) from " + table).executeLong();
				}
			}
			new Q("insert into ZDMaxNo (NoType,SubType,MaxNo) values (?,?,?)", type, subType, start).executeNoQuery();
		}
		new Q("update ZDMaxNo set MaxNo=MaxNo+? where NoType=? and SubType=?", count, type, subType).executeNoQuery();
		return q.executeLong() - count + 1;
	}

	public static long getMaxID(String type) {
		return next(type, "", 1);
	}

	public static long getMaxID(String type, long count) {
		return next(type, "", Math.max(count, 1));
	}

	/** The next code of the given length. */
	public static String getMaxNo(String type, int length) {
		return getMaxNo(type, "", length);
	}

	/** The prefix followed by the next code of the given length under that prefix. */
	public static String getMaxNo(String type, String prefix, int length) {
		String p = prefix == null ? "" : prefix;
		return p + String.format("%0" + length + "d", next(type, p, 1));
	}
}
