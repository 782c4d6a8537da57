/*
 * Declares the admin member model template type. It exposes the fixed ID "MemberField" and a
 * localized name key through its two getters, alongside the front-end type.
 */
package com.fenvoza.member.item;

import com.fenvoza.platform.meta.IMetaModelTemplateType;

/**
 * @Title: MemberModelTemplateType.java
 * @Package com.fenvoza.member.item
 */
public class MemberModelTemplateType implements IMetaModelTemplateType {
	/**
	 * Item ID
	 */
	public static final String ID = "MemberField";

	@Override
	public String getID() {
		return ID;
	}

	@Override
	public String getName() {
		return "@{Member.ModelTemplate.Admin}";
	}

}
