// Stand-in for the host platform: fills a message template's ${…} variables.
package com.fenvoza.message.bl;

import com.fenvoza.framework.collection.Mapx;

import java.util.Map;

public class MessgeTemplateUtil {
	public static String initTemplateContent(String content, String businessTypeID, Mapx<String, Object> values) {
		String text = content == null ? "" : content;
		for (Map.Entry<String, Object> e : values.entrySet()) {
			text = text.replace(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
		}
		return text;
	}
}
