package com.fenvoza.member.item;

import com.fenvoza.member.ILevelType;

/**
 * Defines the default member level type, whose name and description both return the same localized
 * label key.
 */
public class DefaultLevelType implements ILevelType {
	public static final String ID = "Default";

	public DefaultLevelType() {
	}

	public String getExtendItemID() {
		return "Default";
	}

	public String getExtendItemName() {
		return "@{Member.DefaultLevelType}";
	}

	public String getDescription() {
		return "@{Member.DefaultLevelType}";
	}
}
