// Stand-in for the host platform: an API method answered at /api/<method id>.
package com.fenvoza.platform;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAPIMethod implements IExtendItem {
	private final List<String[]> params = new ArrayList<>();
	private final List<String[]> outputs = new ArrayList<>();

	protected void addParam(String name, String description, int dataType, boolean mandatory) {
		params.add(new String[] { name, description, String.valueOf(dataType), String.valueOf(mandatory) });
	}

	protected void addOutput(String parent, String name, int dataType, boolean mandatory, String description) {
		outputs.add(new String[] { parent, name, String.valueOf(dataType), String.valueOf(mandatory), description });
	}

	public List<String[]> getParams() {
		return params;
	}

	public List<String[]> getOutputs() {
		return outputs;
	}

	public abstract void execute(APIRequest request, APIResponse response);
}
