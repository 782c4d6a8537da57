// Stand-in for the host platform: file helpers.
package com.fenvoza.framework.utility;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class FileUtil {
	public static boolean mkdir(String path) {
		File f = new File(path);
		return f.isDirectory() || f.mkdirs();
	}

	/** The names of the files in a folder of the class path (folders on disk only). */
	public static List<String> listResources(String folder) {
		List<String> names = new ArrayList<>();
		try {
			Enumeration<URL> urls = FileUtil.class.getClassLoader().getResources(folder);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("file".equals(url.getProtocol())) {
					String[] files = new File(url.toURI()).list();
					if (files != null) {
						Collections.addAll(names, files);
					}
				}
			}
		} catch (IOException | URISyntaxException e) {
			throw new RuntimeException(e);
		}
		Collections.sort(names);
		return names;
	}
}
