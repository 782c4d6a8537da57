// Stand-in for the host platform: the language texts, read from every lang/*.properties on the class path.
package com.fenvoza.framework.i18n;

import com.fenvoza.framework.utility.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class Lang {
	private static Properties texts;

	private static synchronized Properties texts() {
		if (texts == null) {
			Properties p = new Properties();
			for (String name : FileUtil.listResources("lang")) {
				try (InputStream in = Lang.class.getClassLoader().getResourceAsStream("lang/" + name)) {
					p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
			texts = p;
		}
		return texts;
	}

	/** The text of a key, given plain or as @{key}; null when there is none. */
	public static String get(String key) {
		if (key == null) {
			return null;
		}
		if (key.startsWith("@{") && key.endsWith("}")) {
			key = key.substring(2, key.length() - 1);
		}
		return texts().getProperty(key);
	}
}
