// Stand-in for the host platform: makes the resource row of an uploaded file and queues it in the transaction.
package com.fenvoza.contentcore.resource;

import com.fenvoza.framework.data.Transaction;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCResources;

import java.util.Date;

public class ResourceManager {
	private final String addUser;
	private final Transaction trans;

	public ResourceManager(String addUser, Transaction trans) {
		this.addUser = addUser;
		this.trans = trans;
	}

	/** The row for the file, or null when its type is not one that resources take. */
	public ZCResources add(String fileName, long fileSize, long catalogID, long siteID) {
		String suffix = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
		String type = ResourceUtil.getResourceType(suffix);
		if (type == null) {
			return null;
		}
		ZCResources r = new ZCResources();
		r.setID(NoUtil.getMaxID("ZCResourcesID"));
		r.setSiteID(siteID);
		r.setCatalogID(catalogID);
		r.setResourceType(type);
		r.setOldName(fileName);
		r.setSuffix(suffix);
		r.setFileSize(fileSize);
		r.setPath("upload/resources/" + type + "/");
		r.setFileName(r.getID() + "." + suffix);
		r.setAddTime(new Date());
		r.setAddUser(addUser);
		trans.insert(r);
		return r;
	}
}
