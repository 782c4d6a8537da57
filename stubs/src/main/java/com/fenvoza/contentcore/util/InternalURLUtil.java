// Stand-in for the host platform: internal links to contents and their resolution to a site path.
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCCatalog;

public class InternalURLUtil {
	private static final String PREFIX = "${Content:";

	public static String getInteralURL(long catalogID, long contentID) {
		return PREFIX + catalogID + "," + contentID + "}";
	}

	public static boolean isInteralURL(String url) {
		return url != null && url.startsWith(PREFIX) && url.endsWith("}");
	}

	/** The content's path within its site, starting with "/". */
	public static String getActualURL(String url, AbstractExecuteContext context) {
		String[] ids = url.substring(PREFIX.length(), url.length() - 1).split(",");
		ZCCatalog catalog = CatalogUtil.getDAO(Long.parseLong(ids[0]));
		return "/" + (catalog == null ? "" : catalog.getPath() + "/") + ids[1] + ".shtml";
	}
}
