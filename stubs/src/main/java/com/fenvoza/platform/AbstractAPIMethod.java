// Stand-in for the host platform: an API method answered at /api/<method id>.
package com.fenvoza.platform;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;

public abstract class AbstractAPIMethod implements IExtendItem {
	protected void addParam(String name, String description, int dataType, boolean mandatory) {
	}

	protected void addOutput(String parent, String name, int dataType, boolean mandatory, String description) {
	}

	public abstract void execute(APIRequest request, APIResponse response);
}
