package com.fenvoza.member.item;

import com.fenvoza.platform.meta.IMetaModelTemplateType;

/**
 * Declares the front-end member model template type, with the fixed ID "MemberFieldFront" and a
 * localized name key.
 */
public class MemberModelTemplateFrontType implements IMetaModelTemplateType {
	/**
	 * Item ID
	 */
	public static final String ID = "MemberFieldFront";

	@Override
	public String getID() {
		return ID;
	}

	@Override
	public String getName() {
		return "@{Member.ModelTemplate.Front}";
	}

}
