// Stand-in for the host platform: a site's row, address, folders and properties.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.property.PropertyService;
import com.fenvoza.framework.Config;
import com.fenvoza.schema.ZCSite;

public class SiteUtil {
	public static ZCSite getDAO(long siteID) {
		ZCSite site = new ZCSite();
		site.setID(siteID);
		return site.fill() ? site : null;
	}

	public static String getURL(long siteID) {
		ZCSite site = getDAO(siteID);
		return site == null ? null : site.getURL();
	}

	public static String getPath(long siteID) {
		ZCSite site = getDAO(siteID);
		return site == null ? null : site.getPath();
	}

	public static String getPreviewPrefix(long siteID) {
		return SiteBL.getPreviewPrefix(siteID);
	}

	/** The folder of the site's files, ending in "/". */
	public static String getSiteRoot(long siteID) {
		return Config.getValue("SiteRoot") + "/" + getPath(siteID) + "/";
	}

	/** The site's value of the property, else the property's default. */
	public static String getPropertyValue(long siteID, String id) {
		ZCSite site = getDAO(siteID);
		return PropertyService.getValue(site == null ? null : site.getConfigProps(), id);
	}
}
