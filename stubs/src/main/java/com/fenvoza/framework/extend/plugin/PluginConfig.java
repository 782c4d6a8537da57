// Stand-in for the host platform: one plugin descriptor.
package com.fenvoza.framework.extend.plugin;

import org.w3c.dom.Element;

public class PluginConfig {
	private final Element element;

	public PluginConfig(Element element) {
		this.element = element;
	}

	public Element getElement() {
		return element;
	}

	public String getID() {
		return element.getAttribute("id");
	}

	public String getName() {
		return element.getAttribute("name");
	}

	public String getClassName() {
		return element.getAttribute("class");
	}

	public boolean isEnabled() {
		return !"false".equals(element.getAttribute("enabled"));
	}
}
