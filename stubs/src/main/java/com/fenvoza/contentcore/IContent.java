// Stand-in for the host platform: a content object handed to content points.
package com.fenvoza.contentcore;

import com.fenvoza.schema.ZCContent;

public interface IContent {
	ZCContent getContentDAO();

	long getID();

	long getSiteID();
}
