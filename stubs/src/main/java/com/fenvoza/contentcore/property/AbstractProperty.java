// Stand-in for the host platform: a site or catalog property.
package com.fenvoza.contentcore.property;

import com.fenvoza.framework.extend.IExtendItem;

public abstract class AbstractProperty implements IExtendItem {
	public abstract boolean validate(String value);

	public abstract String defaultValue();

	public abstract String getContentType();

	public abstract int getUseType();
}
