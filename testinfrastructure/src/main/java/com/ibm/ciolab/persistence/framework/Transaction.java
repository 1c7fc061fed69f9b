package com.ibm.ciolab.persistence.framework;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A unit of work on one JDBC connection, one instance per thread and connection name. The
 * connection's URL, user and password are the dao.properties keys <name>.url, <name>.user and
 * <name>.password, where a null name is the default connection.
 *
 * start, commit, rollback and end take the caller's method name and nest: only the outermost
 * start opens the connection and only the outermost commit and end commit and release it. A
 * rollback at any depth undoes the whole unit of work done so far.
 */
public class Transaction {

	private static final Logger logger = Logger.getLogger(Transaction.class);

	public static final String DEFAULT_CONNECTION_NAME = "default";

	private static final ThreadLocal<Map<String, Transaction>> instances = new ThreadLocal<Map<String, Transaction>>() {
		@Override
		protected Map<String, Transaction> initialValue() {
			return new HashMap<String, Transaction>();
		}
	};

	private static DAOProperties daoProperties;

	private final String connectionName;
	private Connection connection;
	private int depth;

	private Transaction(String connectionName) {
		this.connectionName = connectionName;
	}

	/**
	 * @return this thread's transaction on the default connection
	 */
	public static Transaction getInstance() {
		return getInstance(null);
	}

	/**
	 * @param connectionName the connection's name in dao.properties; null is the default connection
	 * @return this thread's transaction on that connection
	 */
	public static Transaction getInstance(String connectionName) {
		String name = connectionName == null ? DEFAULT_CONNECTION_NAME : connectionName;
		Map<String, Transaction> threadInstances = instances.get();
		Transaction transaction = threadInstances.get(name);
		if (transaction == null) {
			transaction = new Transaction(name);
			threadInstances.put(name, transaction);
		}
		return transaction;
	}

	public static synchronized DAOProperties getDAOProperties() throws DAOConfigurationException {
		if (daoProperties == null) {
			daoProperties = new DAOProperties();
		}
		return daoProperties;
	}

	public void start(String methodName) throws SQLException {
		if (depth == 0) {
			DAOProperties properties;
			try {
				properties = getDAOProperties();
				connection = DriverManager.getConnection(properties.getProperty(connectionName + ".url", true),
						properties.getProperty(connectionName + ".user", false),
						properties.getProperty(connectionName + ".password", false));
			} catch (DAOConfigurationException e) {
				throw new SQLException(e.getMessage(), e);
			}
			connection.setAutoCommit(false);
		}
		depth++;
		logger.debug("start " + methodName + " at depth " + depth);
	}

	/**
	 * Commits only when called by the outermost unit of work.
	 */
	public void commit(String methodName) throws SQLException {
		logger.debug("commit " + methodName + " at depth " + depth);
		if (depth == 1) {
			connection.commit();
		}
	}

	/**
	 * Undoes the whole unit of work, whatever the depth.
	 */
	public void rollback(String methodName) throws SQLException {
		logger.debug("rollback " + methodName + " at depth " + depth);
		if (connection != null) {
			connection.rollback();
		}
	}

	/**
	 * Releases the connection when the outermost unit of work ends; what it did not commit is
	 * rolled back.
	 */
	public void end(String methodName) throws SQLException {
		logger.debug("end " + methodName + " at depth " + depth);
		if (depth == 0) {
			return;
		}
		depth--;
		if (depth == 0) {
			Connection ending = connection;
			connection = null;
			try {
				ending.rollback();
			} finally {
				ending.close();
			}
		}
	}

	/**
	 * @return the connection of the unit of work started on this thread; it belongs to the
	 *         transaction, so the caller neither commits nor closes it
	 */
	public Connection getConnectionForTransaction() throws SQLException {
		if (connection == null) {
			throw new SQLException("No transaction is started on the connection [" + connectionName + "].");
		}
		return connection;
	}
}
