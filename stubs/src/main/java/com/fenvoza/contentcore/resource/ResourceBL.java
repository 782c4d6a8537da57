// Stand-in for the host platform: stores an uploaded resource's file under its site.
package com.fenvoza.contentcore.resource;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.schema.ZCResources;

import java.io.File;
import java.io.IOException;

public class ResourceBL {
	public static void addResourceFile(FileItem fileItem, ZCResources r) {
		String dir = SiteUtil.getSiteRoot(r.getSiteID()) + r.getPath();
		FileUtil.mkdir(dir);
		try {
			fileItem.write(new File(dir + r.getFileName()));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
