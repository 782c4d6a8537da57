// Stand-in for the host platform: a cache map that drops its eldest entry past its size.
package com.fenvoza.framework.collection;

import java.util.Map;

public class CacheMapx<K, V> extends Mapx<K, V> {
	private static final long serialVersionUID = 1L;
	private final int maxSize;

	public CacheMapx(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		return size() > maxSize;
	}
}
