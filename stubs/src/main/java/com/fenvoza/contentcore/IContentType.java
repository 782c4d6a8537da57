// Stand-in for the host platform: a type of content.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface IContentType extends IExtendItem {
	String getDetailPreviewURL();
}
