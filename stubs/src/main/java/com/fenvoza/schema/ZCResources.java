// Stand-in for the host platform: its table ZCResources (uploaded resources).
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

public class ZCResources extends DAO<ZCResources> {
	public ZCResources() {
		super("ZCResources", "ID");
	}

	public long getID() {
		return getLong("ID");
	}

	public void setID(long iD) {
		set("ID", iD);
	}

	public long getSiteID() {
		return getLong("SiteID");
	}

	public void setSiteID(long siteID) {
		set("SiteID", siteID);
	}

	public void setCatalogID(long catalogID) {
		set("CatalogID", catalogID);
	}

	public String getResourceType() {
		return getString("ResourceType");
	}

	public void setResourceType(String resourceType) {
		set("ResourceType", resourceType);
	}

	public String getOldName() {
		return getString("OldName");
	}

	public void setOldName(String oldName) {
		set("OldName", oldName);
	}

	public void setSuffix(String suffix) {
		set("Suffix", suffix);
	}

	public void setFileSize(long fileSize) {
		set("FileSize", fileSize);
	}

	public String getPath() {
		return getString("Path");
	}

	public void setPath(String path) {
		set("Path", path);
	}

	public String getFileName() {
		return getString("FileName");
	}

	public void setFileName(String fileName) {
		set("FileName", fileName);
	}

	public String getLogoFile() {
		return getString("LogoFile");
	}

	public void setAddTime(Date addTime) {
		set("AddTime", addTime);
	}

	public void setAddUser(String addUser) {
		set("AddUser", addUser);
	}
}
