// Stand-in for the host platform: the file types each resource type takes, and a resource's logo file.
package com.fenvoza.contentcore.resource;

import com.fenvoza.contentcore.code.CatalogResourceTypeCode;
import com.fenvoza.schema.ZCResources;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class ResourceUtil {
	private static final Map<String, String> allowTypes = new LinkedHashMap<>();

	static {
		allowTypes.put(CatalogResourceTypeCode.Image, "gif,jpg,jpeg,png,bmp");
		allowTypes.put(CatalogResourceTypeCode.Video, "flv,mp4,avi,wmv,mkv,rmvb");
		allowTypes.put(CatalogResourceTypeCode.Audio, "mp3,wav,wma");
		allowTypes.put(CatalogResourceTypeCode.File, "doc,docx,xls,xlsx,ppt,pptx,txt,pdf,zip,rar,swf");
	}

	/** The file types of a resource type; every type's when it names none. */
	public static String getResourceAllowType(String resourceType) {
		String types = allowTypes.get(resourceType);
		return types != null ? types : String.join(",", allowTypes.values());
	}

	static String getResourceType(String suffix) {
		for (Map.Entry<String, String> e : allowTypes.entrySet()) {
			if (Arrays.asList(e.getValue().split(",")).contains(suffix)) {
				return e.getKey();
			}
		}
		return null;
	}

	public static String getResourceLogoFile(ZCResources r) {
		return r.getPath() + r.getFileName();
	}

	public static String getResourceLogoFile(ZCResources r, int width, int height) {
		return getResourceLogoFile(r);
	}
}
