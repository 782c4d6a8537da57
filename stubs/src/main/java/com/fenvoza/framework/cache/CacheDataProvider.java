// Stand-in for the host platform: a cache provider that loads a type or a key the cache lacks.
package com.fenvoza.framework.cache;

import com.fenvoza.framework.extend.IExtendItem;

public abstract class CacheDataProvider implements IExtendItem {
	public abstract void onKeyNotFound(String type, String key);

	public abstract void onTypeNotFound(String type);
}
