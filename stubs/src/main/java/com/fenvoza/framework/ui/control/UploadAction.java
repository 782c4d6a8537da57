// Stand-in for the host platform: the files of a multipart request.
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;

import java.util.List;

public class UploadAction {
	private final List<FileItem> files;

	public UploadAction(List<FileItem> files) {
		this.files = files;
	}

	public FileItem getFirstFile() {
		return files.isEmpty() ? null : files.get(0);
	}
}
