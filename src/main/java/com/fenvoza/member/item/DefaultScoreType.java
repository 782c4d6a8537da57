/*
 * Defines the default score type, whose name and description both return the same localized label
 * key.
 */
package com.fenvoza.member.item;

import com.fenvoza.member.IScoreType;

public class DefaultScoreType implements IScoreType {
	public static final String ID = "Default";

	public DefaultScoreType() {
	}

	public String getExtendItemID() {
		return "Default";
	}

	public String getExtendItemName() {
		return "@{Member.ScoreType.Default}";
	}

	public String getDescription() {
		return "@{Member.ScoreType.Default}";
	}
}
