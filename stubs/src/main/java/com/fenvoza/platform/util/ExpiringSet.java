// Stand-in for the host platform: a set whose entries are dropped 30 minutes after they were added.
package com.fenvoza.platform.util;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExpiringSet extends AbstractSet<String> {
	private static final long LIFE = 30 * 60 * 1000L;
	private final Map<String, Long> entries = new ConcurrentHashMap<>();

	private void expire() {
		long now = System.currentTimeMillis();
		entries.values().removeIf(t -> now - t > LIFE);
	}

	@Override
	public boolean add(String s) {
		return s != null && entries.put(s, System.currentTimeMillis()) == null;
	}

	@Override
	public boolean contains(Object o) {
		expire();
		return o != null && entries.containsKey(o);
	}

	@Override
	public boolean remove(Object o) {
		return o != null && entries.remove(o) != null;
	}

	@Override
	public Iterator<String> iterator() {
		expire();
		return entries.keySet().iterator();
	}

	@Override
	public int size() {
		expire();
		return entries.size();
	}
}
