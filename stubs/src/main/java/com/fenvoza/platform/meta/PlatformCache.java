// Stand-in for the host platform: the "Platform" cache provider; it answers meta models by code (MetaModel_Code).
package com.fenvoza.platform.meta;

import com.fenvoza.framework.cache.CacheDataProvider;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.Mapx;

public class PlatformCache extends CacheDataProvider {
	public static final String ID = "Platform";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "Platform Cache";
	}

	public void onTypeNotFound(String type) {
		CacheManager.setMapx(ID, type, new Mapx<String, Object>());
	}

	public void onKeyNotFound(String type, String key) {
		if ("MetaModel_Code".equals(type)) {
			MetaModel mm = MetaModel.load(key);
			if (mm != null) {
				CacheManager.set(ID, type, key, mm.getDAO());
			}
		}
	}
}
