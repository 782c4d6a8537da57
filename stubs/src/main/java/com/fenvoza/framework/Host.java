// Stand-in for the host platform: its start. Creates the H2 database, runs the host's and the plugins' DDL and the SQL files named on
// the command line, loads the plugin descriptors, starts the plugins and serves HTTP.
package com.fenvoza.framework;

import com.fenvoza.framework.core.Dispatcher;
import com.fenvoza.framework.data.DBConnPoolManager;
import com.fenvoza.framework.extend.plugin.PluginManager;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.LogUtil;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.List;

import javax.servlet.MultipartConfigElement;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.h2.tools.RunScript;

public class Host {
	public static void main(String[] args) throws Exception {
		Server server = start(args);
		LogUtil.info("Host started on port " + Config.getValue("Port"));
		server.join();
	}

	/** Starts the host with the data of the SQL files; with the setting Port=0, the port taken is put back in Port. */
	public static Server start(String... sqlFiles) throws Exception {
		try (Connection conn = DBConnPoolManager.getConnection()) {
			List<String> ddl = FileUtil.listResources("schema");
			ddl.remove("host.sql");
			ddl.add(0, "host.sql");
			for (String name : ddl) {
				try (Reader r = new InputStreamReader(Host.class.getClassLoader().getResourceAsStream("schema/" + name), StandardCharsets.UTF_8)) {
					RunScript.execute(conn, r);
				}
			}
			for (String file : sqlFiles) {
				try (Reader r = new FileReader(file, StandardCharsets.UTF_8)) {
					RunScript.execute(conn, r);
				}
			}
		}
		PluginManager.getInstance().loadAndStart();
		Server server = new Server(Integer.parseInt(Config.getValue("Port")));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath(Config.getContextPath().isEmpty() ? "/" : Config.getContextPath());
		ServletHolder holder = new ServletHolder(new Dispatcher());
		holder.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
		context.addServlet(holder, "/*");
		server.setHandler(context);
		server.start();
		System.setProperty("Port", String.valueOf(((ServerConnector) server.getConnectors()[0]).getLocalPort()));
		return server;
	}
}
