// Stand-in for the host platform: the site property giving a site's front application address.
package com.fenvoza.contentcore.property.impl;

import com.fenvoza.contentcore.config.FrontAppContext;
import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.utility.StringUtil;

public class FrontAppContextAddr extends AbstractProperty {
	public static final String ID = "FrontAppContextAddr";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Contentcore.FrontAppContextAddr}";
	}

	public boolean validate(String value) {
		return StringUtil.isEmpty(value) || value.endsWith("/");
	}

	public String defaultValue() {
		return "";
	}

	public String getContentType() {
		return null;
	}

	public int getUseType() {
		return 1;
	}

	/** The site's address, else the front application's. */
	public static String getValue(long siteID, boolean preview) {
		String v = SiteUtil.getPropertyValue(siteID, ID);
		return StringUtil.isEmpty(v) ? FrontAppContext.getValue() : v;
	}
}
