// Stand-in for the host platform: loads the plugins/*.plugin descriptors on the class path, registers their parts and starts them.
package com.fenvoza.framework.extend.plugin;

import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.utility.FileUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PluginManager {
	private static final PluginManager instance = new PluginManager();

	private final Map<String, PluginConfig> configs = new LinkedHashMap<>();
	private final Map<String, AbstractPlugin> plugins = new LinkedHashMap<>();
	private final List<Class<?>> uiClasses = new ArrayList<>();

	public static PluginManager getInstance() {
		return instance;
	}

	public PluginConfig getPluginConfig(String id) {
		return configs.get(id);
	}

	public AbstractPlugin getPlugin(String id) {
		return plugins.get(id);
	}

	public List<Class<?>> getUIClasses() {
		return uiClasses;
	}

	/** Reads every descriptor, registers services and points first, then items, actions and UI classes, then starts the plugins. */
	public void loadAndStart() throws Exception {
		for (String name : FileUtil.listResources("plugins")) {
			if (name.endsWith(".plugin")) {
				try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugins/" + name)) {
					Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
					configs.put(root.getAttribute("id"), new PluginConfig(root));
				}
			}
		}
		for (PluginConfig pc : configs.values()) {
			for (Element e : children(pc, "extendService")) {
				ExtendManager.registerService((AbstractExtendService<?>) newInstance(e.getAttribute("class")));
			}
			for (Element e : children(pc, "extendPoint")) {
				ExtendManager.registerPoint(e.getAttribute("id"), Class.forName(e.getAttribute("class")));
			}
		}
		for (PluginConfig pc : configs.values()) {
			for (Element e : children(pc, "extendItem")) {
				if (ExtendManager.registerItem((IExtendItem) newInstance(e.getAttribute("class"))) == 0) {
					throw new PluginException("No service takes " + e.getAttribute("class"));
				}
			}
			for (Element e : children(pc, "extendAction")) {
				ExtendManager.registerAction(e.getAttribute("point"), (IExtendAction) newInstance(e.getAttribute("class")));
			}
			for (Element e : children(pc, "ui")) {
				uiClasses.add(Class.forName(e.getAttribute("class")));
			}
		}
		for (PluginConfig pc : configs.values()) {
			if (pc.isEnabled() && !pc.getClassName().isEmpty()) {
				AbstractPlugin plugin = (AbstractPlugin) newInstance(pc.getClassName());
				plugin.start();
				plugins.put(pc.getID(), plugin);
			}
		}
	}

	private static List<Element> children(PluginConfig pc, String tag) {
		List<Element> list = new ArrayList<>();
		NodeList nodes = pc.getElement().getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	private static Object newInstance(String className) throws ReflectiveOperationException {
		return Class.forName(className).getDeclaredConstructor().newInstance();
	}
}
