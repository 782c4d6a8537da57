// Stand-in for the host platform: a kind of template for meta models.
package com.fenvoza.platform.meta;

import com.fenvoza.framework.extend.IExtendItem;

public interface IMetaModelTemplateType extends IExtendItem {
	String getID();

	String getName();

	default String getExtendItemID() {
		return getID();
	}

	default String getExtendItemName() {
		return getName();
	}
}
