// Stand-in for the host platform: a code type with fixed items (value, name).
package com.fenvoza.platform;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;

import java.io.Serializable;

public class FixedCodeType implements IExtendItem, Serializable {
	private static final long serialVersionUID = 1L;
	private final String codeType;
	private final String codeName;
	private final Mapx<String, Object> items = new Mapx<>();

	public FixedCodeType(String codeType, String codeName, boolean allowAddItem, boolean multiLevel) {
		this.codeType = codeType;
		this.codeName = codeName;
	}

	protected void addFixedItem(String value, String name, String icon) {
		items.put(value, name);
	}

	public Mapx<String, Object> getItems() {
		return items;
	}

	public String getExtendItemID() {
		return codeType;
	}

	public String getExtendItemName() {
		return codeName;
	}
}
