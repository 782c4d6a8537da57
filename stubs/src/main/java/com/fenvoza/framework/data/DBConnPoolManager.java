// Stand-in for the host platform: hands out JDBC connections to the H2 database named in the settings.
package com.fenvoza.framework.data;

import com.fenvoza.framework.Config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DBConnPoolManager {
	public static class DBConnConfig {
		public boolean isOracle() {
			return false;
		}
	}

	private static final DBConnConfig config = new DBConnConfig();

	public static DBConnConfig getDBConnConfig() {
		return config;
	}

	public static Connection getConnection() {
		try {
			return DriverManager.getConnection(Config.getValue("Database.URL"), "sa", "");
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
