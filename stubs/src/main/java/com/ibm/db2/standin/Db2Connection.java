package com.ibm.db2.standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.api.ErrorCode;

/**
 * The Connection, and the Statements it creates, that StandInDriver hands out: a proxy over the H2
 * connection that adds only what H2 lacks of DB2 as the code uses it. It rewrites the labeled
 * durations "+ N days" and "- N days", runs a query whose ORDER BY H2 refuses as a derived table,
 * and gives DB2's generated keys, the identity column alone, after RETURN_GENERATED_KEYS on an
 * INSERT.
 */
class Db2Connection implements InvocationHandler {

	private static final Pattern LABELED_DAYS = Pattern.compile("([+-])\\s*(\\d+)\\s+DAYS?\\b", Pattern.CASE_INSENSITIVE);

	private static final Pattern ORDER_BY = Pattern.compile("\\bORDER\\s+BY\\b", Pattern.CASE_INSENSITIVE);

	private static final Pattern INSERT_INTO = Pattern.compile("^\\s*INSERT\\s+INTO\\s+(?:(\\w+)\\s*\\.\\s*)?(\\w+)",
			Pattern.CASE_INSENSITIVE);

	private final Object target;

	private final Connection connection;

	private Db2Connection(Object target, Connection connection) {
		this.target = target;
		this.connection = connection;
	}

	static Connection wrap(Connection connection) {
		return (Connection) Proxy.newProxyInstance(Db2Connection.class.getClassLoader(),
				new Class<?>[] { Connection.class }, new Db2Connection(connection, connection));
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		if (name.equals("equals") && args.length == 1) {
			return proxy == args[0];
		}
		if (name.equals("hashCode") && args == null) {
			return System.identityHashCode(proxy);
		}
		if (args != null && args.length > 0 && args[0] instanceof String
				&& (name.startsWith("prepare") || name.startsWith("execute") || name.equals("addBatch"))) {
			String sql = LABELED_DAYS.matcher((String) args[0]).replaceAll("$1 INTERVAL '$2' DAY");
			args[0] = sql;
			if (name.equals("prepareStatement") && args.length == 2
					&& Integer.valueOf(Statement.RETURN_GENERATED_KEYS).equals(args[1])) {
				Matcher insert = INSERT_INTO.matcher(sql);
				if (insert.find()) {
					String identity = identityColumn(insert.group(1), insert.group(2));
					return identity == null ? connection.prepareStatement(sql, Statement.NO_GENERATED_KEYS)
							: connection.prepareStatement(sql, new String[] { identity });
				}
			}
			try {
				return call(method, args);
			} catch (SQLException e) {
				String derived = e.getErrorCode() == ErrorCode.AMBIGUOUS_COLUMN_NAME_1
						|| e.getErrorCode() == ErrorCode.ORDER_BY_NOT_IN_RESULT ? orderByOverDerivedTable(sql) : null;
				if (derived == null) {
					throw e;
				}
				args[0] = derived;
				try {
					return call(method, args);
				} catch (SQLException retried) {
					e.addSuppressed(retried);
					throw e;
				}
			}
		}
		Object result = call(method, args);
		if (name.equals("createStatement")) {
			return Proxy.newProxyInstance(Db2Connection.class.getClassLoader(), new Class<?>[] { Statement.class },
					new Db2Connection(result, connection));
		}
		return result;
	}

	private Object call(Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/**
	 * The identity column of the table, or null when it has none.
	 */
	private String identityColumn(String schema, String table) throws SQLException {
		try (PreparedStatement statement = connection.prepareStatement("select COLUMN_NAME from INFORMATION_SCHEMA.COLUMNS "
				+ "where TABLE_SCHEMA = ? and TABLE_NAME = ? and IS_IDENTITY = 'YES'")) {
			statement.setString(1, schema == null ? connection.getSchema() : schema.toUpperCase());
			statement.setString(2, table.toUpperCase());
			try (ResultSet rs = statement.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/**
	 * "select * from (&lt;sql before its last top-level ORDER BY&gt;) ORDER BY ..." (the ORDER BY
	 * keeps its fetch first and with ur tail), or null when sql has no top-level ORDER BY.
	 */
	static String orderByOverDerivedTable(String sql) {
		// Blank out quoted text and everything inside parentheses, so that only top-level words are left.
		char[] top = sql.toCharArray();
		char quote = 0;
		int depth = 0;
		for (int i = 0; i < top.length; i++) {
			char c = top[i];
			if (quote != 0) {
				quote = c == quote ? 0 : quote;
			} else if (c == '\'' || c == '"') {
				quote = c;
			} else if (c == '(' || c == ')') {
				depth += c == '(' ? 1 : -1;
			} else if (depth == 0) {
				continue;
			}
			top[i] = ' ';
		}
		Matcher orderBy = ORDER_BY.matcher(new String(top));
		int at = -1;
		while (orderBy.find()) {
			at = orderBy.start();
		}
		return at < 0 ? null : "select * from (" + sql.substring(0, at) + ") " + sql.substring(at);
	}
}
