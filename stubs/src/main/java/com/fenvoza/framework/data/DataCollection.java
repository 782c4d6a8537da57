// Stand-in for the host platform: the request and response data maps.
package com.fenvoza.framework.data;

import com.fenvoza.framework.collection.CaseIgnoreMapx;

public class DataCollection extends CaseIgnoreMapx<String, Object> {
	private static final long serialVersionUID = 1L;
}
