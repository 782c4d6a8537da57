// Stand-in for the host platform: one uploaded file of a multipart request.
package com.fenvoza.framework.thirdparty.commons.fileupload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.servlet.http.Part;

public class FileItem {
	private final Part part;

	public FileItem(Part part) {
		this.part = part;
	}

	public String getName() {
		return part.getSubmittedFileName();
	}

	public long getSize() {
		return part.getSize();
	}

	public void write(File file) throws IOException {
		try (InputStream in = part.getInputStream()) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
