/*
 * Plugin registered under the member package ID; its start and stop hooks do nothing.
 */
package com.fenvoza.member;

import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.extend.plugin.PluginException;

public class MemberPlugin extends AbstractPlugin {
	public static final String ID = "com.fenvoza.member";

	@Override
	public void start() throws PluginException {

	}

	@Override
	public void stop() throws PluginException {

	}

}
