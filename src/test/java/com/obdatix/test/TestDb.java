/*
 * Test access to a local MariaDB through the MariaDB data source, both directly and through a JNDI
 * name bound with Tomcat's naming classes. bind sets the AppConfig database type and data source
 * name on every call but binds the name only once per JVM. conn, oracleConn and exec each open a
 * fresh connection.
 */
package com.obdatix.test;

import com.obdatix.webbase.config.AppConfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.mariadb.jdbc.MariaDbDataSource;

/**
 * The MariaDB of scripts/mariadb.sh, bound as java:/comp/env/jdbc/obdatix through Tomcat's naming
 * classes, as DBUtil.getAppConnection looks it up.
 */
public class TestDb {
	private static boolean bound = false;

	public static synchronized void bind() throws Exception {
		// Set on every call so a test that changed these statics gets them back.
		AppConfig.DB_TYPE = "Mysql";
		AppConfig.DATA_SOURCE = "jdbc/obdatix";
		// Binding twice would fail on names that already exist, so the flag and synchronized keep
		// it to one bind.
		if (!bound) {
			// Makes each new InitialContext use Tomcat's java: URL context.
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.naming.java.javaURLContextFactory");
			InitialContext ctx = new InitialContext();
			// Each level is created before the one below it, and then the data source is bound at
			// the leaf.
			ctx.createSubcontext("java:");
			ctx.createSubcontext("java:/comp");
			ctx.createSubcontext("java:/comp/env");
			ctx.createSubcontext("java:/comp/env/jdbc");
			ctx.bind("java:/comp/env/jdbc/obdatix", dataSource(""));
			bound = true;
		}
	}

	public static Connection conn() throws SQLException {
		return dataSource("").getConnection();
	}

	/** A session in sql_mode=ORACLE, where MariaDB takes the Oracle ROWNUM paging SQL. */
	public static Connection oracleConn() throws SQLException {
		return dataSource("?sessionVariables=sql_mode=ORACLE").getConnection();
	}

	public static void exec(String... sqls) throws SQLException {
		// Statements run in order on one Statement; the first failure throws and skips the rest,
		// and both resources close either way.
		try (Connection conn = conn(); Statement st = conn.createStatement()) {
			for (String sql : sqls) {
				st.execute(sql);
			}
		}
	}

	private static MariaDbDataSource dataSource(String params) throws SQLException {
		// params is appended to the URL and is empty for the plain connection.
		MariaDbDataSource ds = new MariaDbDataSource("jdbc:mariadb://127.0.0.1:3306/obdatix" + params);
		ds.setUser("obdatix");
		ds.setPassword("obdatix");
		return ds;
	}
}
