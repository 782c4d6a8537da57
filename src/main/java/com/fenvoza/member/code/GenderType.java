/*
 * Registers the fixed gender code list, which maps the stored codes F and M to localized label
 * keys for woman and man.
 */
package com.fenvoza.member.code;

import com.fenvoza.platform.FixedCodeType;

@SuppressWarnings("serial")
public class GenderType extends FixedCodeType {

	public static final String Female = "F";

	public static final String MALE = "M";

	public GenderType() {
		super("Gender", "@{Member.Gender}", false, false);
		addFixedItem(Female, "@{Member.Woman}", null);
		addFixedItem(MALE, "@{Member.Man}", null);
	}
}
