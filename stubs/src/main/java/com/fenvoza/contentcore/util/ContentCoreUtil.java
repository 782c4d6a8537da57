// Stand-in for the host platform: fixes a map's key case for Oracle, which the stand-in's H2 database never needs.
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.orm.DAO;

public class ContentCoreUtil {
	public static Mapx<String, ?> fixMapXKeyCase(Mapx<String, ?> map, DAO<?> dao) {
		return map;
	}
}
