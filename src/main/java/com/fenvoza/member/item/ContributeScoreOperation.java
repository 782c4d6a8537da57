package com.fenvoza.member.item;

import com.fenvoza.member.IScoreOperation;

/**
 * Registers the contribute score operation as an extension item of the member plugin, with a fixed
 * ID and a localized name key.
 */
public class ContributeScoreOperation implements IScoreOperation {
	public static final String ID = "Contribute";
	public static final String Name = "@{Member.Operation.Contribute}";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return Name;
	}

	public String getPluginID() {
		return "com.fenvoza.member";
	}

}
