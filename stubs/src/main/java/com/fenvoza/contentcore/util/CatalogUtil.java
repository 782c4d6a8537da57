// Stand-in for the host platform: a catalog's row, site and properties.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.property.PropertyService;
import com.fenvoza.schema.ZCCatalog;

public class CatalogUtil {
	public static ZCCatalog getDAO(long catalogID) {
		ZCCatalog catalog = new ZCCatalog();
		catalog.setID(catalogID);
		return catalog.fill() ? catalog : null;
	}

	public static long getSiteID(long catalogID) {
		ZCCatalog catalog = getDAO(catalogID);
		return catalog == null ? 0 : catalog.getSiteID();
	}

	/** The catalog's value of the property, else the property's default. */
	public static String getProperty(long catalogID, String id, boolean fromCache) {
		ZCCatalog catalog = getDAO(catalogID);
		return PropertyService.getValue(catalog == null ? null : catalog.getConfigProps(), id);
	}
}
