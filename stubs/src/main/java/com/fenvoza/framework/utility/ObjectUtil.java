// Stand-in for the host platform: emptiness and membership tests.
package com.fenvoza.framework.utility;

import java.util.Collection;
import java.util.Map;

public class ObjectUtil {
	public static boolean empty(Object o) {
		if (o == null) {
			return true;
		}
		if (o instanceof String) {
			return ((String) o).isEmpty();
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}
		if (o instanceof Object[]) {
			return ((Object[]) o).length == 0;
		}
		return false;
	}

	public static boolean notEmpty(Object o) {
		return !empty(o);
	}

	public static boolean in(Object value, Object... candidates) {
		for (Object c : candidates) {
			if (c == null ? value == null : c.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
