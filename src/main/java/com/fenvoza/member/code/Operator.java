/*
 * Defines the fixed list of five comparison operators, each mapped to a localized label. The
 * stored codes say MoreThan while the label keys say GreaterThan, so match stored values against
 * the code constants and not against label text.
 */
package com.fenvoza.member.code;

import com.fenvoza.platform.FixedCodeType;

@SuppressWarnings("serial")
public class Operator extends FixedCodeType {

	public static final String MoreThan = "MoreThan";

	public static final String MoreThanOrEqual = "MoreThanOrEqual";

	public static final String LessThan = "LessThan";

	public static final String LessThanOrEqual = "LessThanOrEqual";

	public static final String Equal = "Equal";

	public Operator() {
		super("Operator", "@{Member.Operator}", false, false);
		addFixedItem(MoreThan, "@{Member.Operator.GreaterThan}", null);
		addFixedItem(MoreThanOrEqual, "@{Member.Operator.GreaterThanOrEqual}", null);
		addFixedItem(LessThan, "@{Member.Operator.LessThan}", null);
		addFixedItem(LessThanOrEqual, "@{Member.Operator.LessThanOrEqual}", null);
		addFixedItem(Equal, "@{Member.Operator.Equal}", null);
	}
}
