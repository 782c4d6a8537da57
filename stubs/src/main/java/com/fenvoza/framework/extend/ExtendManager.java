// Stand-in for the host platform: the extension registry of services, points and actions.
package com.fenvoza.framework.extend;

import com.fenvoza.framework.utility.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExtendManager {
	private static final Map<Class<?>, AbstractExtendService<?>> services = new LinkedHashMap<>();
	private static final Map<String, Class<?>> points = new LinkedHashMap<>();
	private static final Map<String, List<IExtendAction>> actions = new LinkedHashMap<>();

	public static void registerService(AbstractExtendService<?> service) {
		services.put(service.getClass(), service);
	}

	@SuppressWarnings("unchecked")
	public static <S extends AbstractExtendService<?>> S getService(Class<S> clazz) {
		return (S) services.get(clazz);
	}

	/** Puts the item into every service whose item type it implements or extends; answers how many took it. */
	public static int registerItem(IExtendItem item) {
		int n = 0;
		for (AbstractExtendService<?> s : services.values()) {
			if (s.getItemType().isInstance(item)) {
				s.register(item);
				n++;
			}
		}
		return n;
	}

	public static void registerPoint(String id, Class<?> clazz) {
		points.put(id, clazz);
	}

	public static Class<?> getPoint(String id) {
		return points.get(id);
	}

	public static void registerAction(String pointID, IExtendAction action) {
		if (!points.containsKey(pointID)) {
			throw new IllegalArgumentException("Extend point not found: " + pointID);
		}
		if (!points.get(pointID).isInstance(action)) {
			throw new IllegalArgumentException(action.getClass().getName() + " does not fit extend point " + pointID);
		}
		actions.computeIfAbsent(pointID, k -> new ArrayList<>()).add(action);
	}

	public static List<IExtendAction> getActions(String pointID) {
		return actions.getOrDefault(pointID, new ArrayList<>());
	}

	/** Runs every usable action of the point and answers their results. */
	public static Object[] invoke(String pointID, Object... args) {
		List<Object> results = new ArrayList<>();
		for (IExtendAction action : getActions(pointID)) {
			if (!action.isUsable()) {
				continue;
			}
			try {
				results.add(action.execute(args));
			} catch (ExtendException e) {
				LogUtil.error("Extend action failed on " + pointID + ": " + e.getMessage());
			}
		}
		return results.toArray();
	}
}
