package com.ibm.db2.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

import org.h2.tools.RunScript;

/**
 * Stand-in for the DB2 JDBC driver. It serves jdbc:db2://host[:port]/DBNAME[:prop=value;...] from
 * the H2 in-memory database DBNAME in DB2 mode, which lives as long as the JVM; host, port, user
 * and password are ignored. The first connection to a DBNAME adds the DB2 built-ins that H2 lacks
 * (DAYS, DATE, SYSCAT.TABLES) and then runs the class path script named by the property
 * initScript. Connections come wrapped in Db2Connection.
 */
public class StandInDriver implements Driver {

	public static final String URL_PREFIX = "jdbc:db2://";

	public static final String INIT_SCRIPT = "initScript";

	private static final Driver h2 = new org.h2.Driver();

	// The DBNAMEs whose database has been set up in this JVM.
	private static final Set<String> initialized = new HashSet<String>();

	private static final long DAY_BEFORE_0001_01_01 = LocalDate.of(1, 1, 1).toEpochDay() - 1;

	static {
		try {
			DriverManager.registerDriver(new StandInDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * DB2's DAYS(date): the number of days since 0001-01-01, plus 1, so DAYS('0001-01-01') is 1.
	 */
	public static Integer days(LocalDate date) {
		return date == null ? null : Integer.valueOf((int) (date.toEpochDay() - DAY_BEFORE_0001_01_01));
	}

	/**
	 * DB2's DATE(timestamp): the date part.
	 */
	public static LocalDate date(LocalDateTime timestamp) {
		return timestamp == null ? null : timestamp.toLocalDate();
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		// host[:port]/DBNAME[:prop=value;...]
		String rest = url.substring(URL_PREFIX.length());
		String database = rest.substring(rest.indexOf('/') + 1);
		String script = info == null ? null : info.getProperty(INIT_SCRIPT);
		int colon = database.indexOf(':');
		if (colon >= 0) {
			for (String property : database.substring(colon + 1).split(";")) {
				int equals = property.indexOf('=');
				if (equals > 0 && property.substring(0, equals).trim().equals(INIT_SCRIPT)) {
					script = property.substring(equals + 1).trim();
				}
			}
			database = database.substring(0, colon);
		}
		if (rest.indexOf('/') < 0 || !database.matches("\\w+")) {
			throw new SQLException("Expected jdbc:db2://host[:port]/DBNAME[:prop=value;...], got " + url);
		}
		Properties credentials = new Properties();
		credentials.setProperty("user", "sa");
		credentials.setProperty("password", "");
		Connection connection = h2.connect("jdbc:h2:mem:" + database + ";MODE=DB2;DB_CLOSE_DELAY=-1;DEFAULT_NULL_ORDERING=HIGH", credentials);
		try {
			initialize(database, connection, script);
		} catch (SQLException e) {
			connection.close();
			throw e;
		}
		return Db2Connection.wrap(connection);
	}

	private static synchronized void initialize(String database, Connection connection, String script)
			throws SQLException {
		if (initialized.contains(database)) {
			return;
		}
		try (Statement statement = connection.createStatement()) {
			statement.execute("CREATE ALIAS DAYS FOR \"" + StandInDriver.class.getName() + ".days\"");
			statement.execute("CREATE ALIAS DATE FOR \"" + StandInDriver.class.getName() + ".date\"");
			statement.execute("CREATE SCHEMA SYSCAT");
			statement.execute("CREATE VIEW SYSCAT.TABLES AS SELECT TABLE_SCHEMA AS TABSCHEMA, TABLE_NAME AS TABNAME "
					+ "FROM INFORMATION_SCHEMA.TABLES");
			if (script != null) {
				runScript(connection, script);
			}
		} catch (SQLException e) {
			// Drop the half-built database, so that the next connection starts over.
			try (Statement statement = connection.createStatement()) {
				statement.execute("SHUTDOWN");
			} catch (SQLException ignored) {
				// the first failure is the one to report
			}
			throw e;
		}
		initialized.add(database);
	}

	private static void runScript(Connection connection, String script) throws SQLException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		InputStream in = loader == null ? null : loader.getResourceAsStream(script);
		if (in == null) {
			in = StandInDriver.class.getClassLoader().getResourceAsStream(script);
		}
		if (in == null) {
			throw new SQLException("The " + INIT_SCRIPT + " " + script + " is not on the class path.");
		}
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			RunScript.execute(connection, reader);
		} catch (IOException e) {
			throw new SQLException("Cannot read " + script + ".", e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(URL_PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
