// Stand-in for the host platform: the resource types.
package com.fenvoza.contentcore.code;

public class CatalogResourceTypeCode {
	public static final String Image = "image";
	public static final String Video = "video";
	public static final String Audio = "audio";
	public static final String File = "file";

	public static boolean isImage(String type) {
		return Image.equals(type);
	}

	public static boolean isVideo(String type) {
		return Video.equals(type);
	}

	public static boolean isFile(String type) {
		return File.equals(type);
	}
}
