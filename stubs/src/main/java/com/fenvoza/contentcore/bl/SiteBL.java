// Stand-in for the host platform: the back office's current site and the sites' preview prefix.
package com.fenvoza.contentcore.bl;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.utility.NumberUtil;

public class SiteBL {
	/** The cookie CurrentSiteID, else the lowest site ID. */
	public static long getCurrentSite() {
		String id = Current.getRequest().getCookies().getCookie("CurrentSiteID");
		if (id != null && NumberUtil.isLong(id)) {
			return Long.parseLong(id);
		}
		return new Q("select min(ID) from ZCSite").executeLong();
	}

	public static String getPreviewPrefix(long siteID) {
		return Config.getContextPath() + "/preview/" + SiteUtil.getPath(siteID) + "/";
	}
}
