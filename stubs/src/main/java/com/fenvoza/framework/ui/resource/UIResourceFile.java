// Stand-in for the host platform: a file under the UI root.
package com.fenvoza.framework.ui.resource;

import com.fenvoza.framework.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UIResourceFile {
	private final File file;

	public UIResourceFile(String path) {
		file = new File(Config.getValue("UIRoot"), path);
	}

	public boolean exists() {
		return file.isFile();
	}

	public String readText() {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
