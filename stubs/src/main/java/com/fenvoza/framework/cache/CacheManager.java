// Stand-in for the host platform: maps of cached values per provider and type; a missing type or key is asked of the provider. Keys compare as strings.
package com.fenvoza.framework.cache;

import com.fenvoza.framework.collection.Mapx;

import java.util.HashMap;
import java.util.Map;

public class CacheManager {
	private static final Map<String, Mapx<String, Object>> maps = new HashMap<>();

	private static String name(String provider, String type) {
		return provider + "." + type;
	}

	private static CacheDataProvider provider(String id) {
		return CacheService.getInstance().get(id);
	}

	@SuppressWarnings("unchecked")
	public static synchronized void setMapx(String provider, String type, Map<?, ?> map) {
		maps.put(name(provider, type), (Mapx<String, Object>) map);
	}

	public static synchronized Mapx<String, Object> getMapx(String provider, String type) {
		Mapx<String, Object> map = maps.get(name(provider, type));
		if (map == null && provider(provider) != null) {
			provider(provider).onTypeNotFound(type);
			map = maps.get(name(provider, type));
		}
		return map;
	}

	public static synchronized Object get(String provider, String type, Object key) {
		Mapx<String, Object> map = getMapx(provider, type);
		String k = String.valueOf(key);
		if ((map == null || !map.containsKey(k)) && provider(provider) != null) {
			provider(provider).onKeyNotFound(type, k);
			map = maps.get(name(provider, type));
		}
		return map == null ? null : map.get(k);
	}

	public static boolean contains(String provider, String type, Object key) {
		return get(provider, type, key) != null;
	}

	public static synchronized void set(String provider, String type, Object key, Object value) {
		Mapx<String, Object> map = getMapx(provider, type);
		if (map == null) {
			map = new Mapx<>();
			maps.put(name(provider, type), map);
		}
		map.put(String.valueOf(key), value);
	}

	public static synchronized void remove(String provider, String type, Object key) {
		Mapx<String, Object> map = maps.get(name(provider, type));
		if (map != null) {
			map.remove(String.valueOf(key));
		}
	}
}
