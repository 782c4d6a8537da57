// Stand-in for the host platform: the items (value, name) of a registered code type.
package com.fenvoza.platform.util;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.platform.CodeService;
import com.fenvoza.platform.FixedCodeType;

public class PlatformUtil {
	public static Mapx<String, Object> getCodeMap(String codeType) {
		FixedCodeType type = CodeService.getInstance().get(codeType);
		return type == null ? new Mapx<>() : new Mapx<>(type.getItems());
	}
}
