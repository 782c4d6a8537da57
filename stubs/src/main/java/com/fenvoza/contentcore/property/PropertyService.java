// Stand-in for the host platform: the registered site and catalog properties.
package com.fenvoza.contentcore.property;

import com.fenvoza.framework.extend.AbstractExtendService;

public class PropertyService extends AbstractExtendService<AbstractProperty> {
	public static PropertyService getInstance() {
		return findInstance(PropertyService.class);
	}

	/** The property's stored value, else its default. */
	public static String getValue(String props, String id) {
		String v = PropertyUtil.getValue(props, id);
		if (v == null && getInstance().get(id) != null) {
			v = getInstance().get(id).defaultValue();
		}
		return v;
	}
}
