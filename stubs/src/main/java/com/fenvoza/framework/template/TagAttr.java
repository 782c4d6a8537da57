// Stand-in for the host platform: the description of a tag attribute.
package com.fenvoza.framework.template;

public class TagAttr {
	private final String name;
	private final boolean mandatory;
	private final int dataType;
	private final String usage;

	public TagAttr(String name, boolean mandatory, int dataType, String usage) {
		this.name = name;
		this.mandatory = mandatory;
		this.dataType = dataType;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public int getDataType() {
		return dataType;
	}

	public String getUsage() {
		return usage;
	}
}
