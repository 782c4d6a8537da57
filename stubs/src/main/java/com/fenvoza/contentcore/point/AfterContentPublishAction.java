// Stand-in for the host platform: the point run after a content is published.
package com.fenvoza.contentcore.point;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;

public abstract class AfterContentPublishAction implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.contentcore.AfterContentPublish";

	public Object execute(Object[] args) throws ExtendException {
		execute((IContent) args[0]);
		return null;
	}

	public abstract void execute(IContent content) throws ExtendException;
}
