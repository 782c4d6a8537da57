// Stand-in for the host platform: an action registered on an extension point.
package com.fenvoza.framework.extend;

public interface IExtendAction {
	Object execute(Object[] args) throws ExtendException;

	boolean isUsable();
}
