// Stand-in for the host platform: date arithmetic, parsing and formatting.
package com.fenvoza.framework.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	private static Date add(Date date, int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(field, amount);
		return c.getTime();
	}

	public static Date addDay(Date date, int days) {
		return add(date, Calendar.DATE, days);
	}

	public static Date addMonth(Date date, int months) {
		return add(date, Calendar.MONTH, months);
	}

	public static Date addYear(Date date, int years) {
		return add(date, Calendar.YEAR, years);
	}

	/** The date the text gives in the format; null when it does not parse. */
	public static Date parse(String text, String format) {
		try {
			return new SimpleDateFormat(format).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseDateTime(String text, String format) {
		return parse(text, format);
	}

	public static String toString(Date date, String format) {
		return date == null ? null : new SimpleDateFormat(format).format(date);
	}

	public static String toDateTimeString(Date date) {
		return toString(date, "yyyy-MM-dd HH:mm:ss");
	}
}
