/*
 * Registers the delete-comment score operation as an extension item of the member plugin, with a
 * fixed ID and a localized name key.
 */
package com.fenvoza.member.item;

import com.fenvoza.member.IScoreOperation;

public class DelCommentScoreOperation implements IScoreOperation {
	public static final String ID = "DelComment";
	public static final String Name = "@{Member.Operation.DelComment}";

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
