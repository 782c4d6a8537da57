// Stand-in for the host platform: a Mapx whose keys match ignoring case, keeping the case first put.
package com.fenvoza.framework.collection;

import java.util.HashMap;
import java.util.Map;

public class CaseIgnoreMapx<K, V> extends Mapx<K, V> {
	private static final long serialVersionUID = 1L;
	private final Map<String, K> keys = new HashMap<>();

	public CaseIgnoreMapx() {
	}

	public CaseIgnoreMapx(Map<? extends K, ? extends V> map) {
		putAll(map);
	}

	private Object realKey(Object key) {
		if (key instanceof String) {
			K k = keys.get(((String) key).toLowerCase());
			return k == null ? key : k;
		}
		return key;
	}

	@Override
	public V get(Object key) {
		return super.get(realKey(key));
	}

	@Override
	public boolean containsKey(Object key) {
		return super.containsKey(realKey(key));
	}

	@Override
	@SuppressWarnings("unchecked")
	public V put(K key, V value) {
		K k = (K) realKey(key);
		if (k instanceof String) {
			keys.put(((String) k).toLowerCase(), k);
		}
		return super.put(k, value);
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> m) {
		for (Map.Entry<? extends K, ? extends V> e : m.entrySet()) {
			put(e.getKey(), e.getValue());
		}
	}

	@Override
	public V remove(Object key) {
		Object k = realKey(key);
		if (k instanceof String) {
			keys.remove(((String) k).toLowerCase());
		}
		return super.remove(k);
	}

	@Override
	public void clear() {
		keys.clear();
		super.clear();
	}
}
