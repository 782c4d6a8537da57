// Stand-in for the host platform: JSON text of an object, handed on to fastjson2.
package com.fenvoza.framework.json;

public class JSON {
	public static String toJSONString(Object obj) {
		return com.alibaba.fastjson2.JSON.toJSONString(obj, "yyyy-MM-dd HH:mm:ss");
	}
}
