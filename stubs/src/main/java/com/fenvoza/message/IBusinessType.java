// Stand-in for the host platform: a kind of message (registration mail, password reset…) that fills its template.
package com.fenvoza.message;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;

import java.util.List;

public interface IBusinessType extends IExtendItem {
	/** Label to variable name. */
	Mapx<String, Object> getVariables();

	List<String> getVariableKeys();

	/** The message text: the template in map's "Content" with its variables filled. */
	String parse(Mapx<String, String> map);
}
