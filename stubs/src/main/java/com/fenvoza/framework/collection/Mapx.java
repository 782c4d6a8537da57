// Stand-in for the host platform: a map with typed getters.
package com.fenvoza.framework.collection;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class Mapx<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = 1L;

	public Mapx() {
	}

	public Mapx(Map<? extends K, ? extends V> map) {
		putAll(map);
	}

	public String getString(Object key) {
		Object v = get(key);
		return v == null ? null : v.toString();
	}

	public long getLong(Object key) {
		return toLong(get(key));
	}

	/** A number, or the number a text gives; 0 otherwise. */
	public static long toLong(Object v) {
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		try {
			return v == null ? 0 : Long.parseLong(v.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getInt(Object key) {
		return (int) getLong(key);
	}

	public boolean getBoolean(Object key) {
		Object v = get(key);
		if (v instanceof Boolean) {
			return (Boolean) v;
		}
		return v != null && ("true".equalsIgnoreCase(v.toString()) || "Y".equalsIgnoreCase(v.toString()) || "1".equals(v.toString()));
	}

	public Date getDate(Object key) {
		Object v = get(key);
		if (v instanceof Date) {
			return (Date) v;
		}
		String s = getString(key);
		if (s == null || s.isEmpty()) {
			return null;
		}
		return s.length() > 10 ? DateUtil.parse(s, "yyyy-MM-dd HH:mm:ss") : DateUtil.parse(s, "yyyy-MM-dd");
	}

	public DataTable toDataTable() {
		DataTable dt = new DataTable();
		dt.insertColumns("Key", "Value");
		for (Map.Entry<K, V> e : entrySet()) {
			dt.insertRow(e.getKey(), e.getValue());
		}
		return dt;
	}
}
