package com.ibm.ciolab.persistence.framework.dao;

import com.ibm.ciolab.persistence.framework.MaximumResultSetSizeExceededException;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import org.apache.log4j.Logger;

/**
 * JDBC helpers shared by the DAOs and query mappers: statement preparation and binding, closing,
 * nullable column reads and the optional limit on the rows a query may fetch.
 */
public class BasicDao {

	private static final Logger logger = Logger.getLogger(BasicDao.class);

	/**
	 * The connection's name in dao.properties, passed to Transaction.getInstance; null is the
	 * default connection.
	 */
	protected String connectionName;

	/**
	 * null means no limit.
	 */
	private Long maximumResultSetSize;

	public BasicDao() {
	}

	public BasicDao(String connectionName) {
		this.connectionName = connectionName;
	}

	/**
	 * Prepares sql and binds values to its placeholders in order. A null is bound with setNull,
	 * and a java.util.Date that is not already a SQL type as a Timestamp.
	 */
	protected PreparedStatement prepareStatement(Connection connection, String sql, boolean returnGeneratedKeys,
			Object... values) throws SQLException {
		PreparedStatement preparedStatement = connection.prepareStatement(sql,
				returnGeneratedKeys ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS);
		try {
			for (int i = 0; values != null && i < values.length; i++) {
				Object value = values[i];
				if (value == null) {
					preparedStatement.setNull(i + 1, nullType(preparedStatement, i + 1));
				} else if (value instanceof java.util.Date && !(value instanceof java.sql.Date)
						&& !(value instanceof Timestamp) && !(value instanceof java.sql.Time)) {
					preparedStatement.setTimestamp(i + 1, new Timestamp(((java.util.Date) value).getTime()));
				} else {
					preparedStatement.setObject(i + 1, value);
				}
			}
		} catch (SQLException e) {
			close(preparedStatement);
			throw e;
		}
		return preparedStatement;
	}

	private int nullType(PreparedStatement preparedStatement, int parameterIndex) {
		try {
			return preparedStatement.getParameterMetaData().getParameterType(parameterIndex);
		} catch (SQLException e) {
			return Types.VARCHAR;
		}
	}

	protected void close(PreparedStatement preparedStatement) {
		close(preparedStatement, null);
	}

	/**
	 * Closes the result set and the statement, either of which may be null. The connection belongs
	 * to the transaction and stays open.
	 */
	protected void close(PreparedStatement preparedStatement, ResultSet resultSet) {
		try {
			if (resultSet != null) {
				resultSet.close();
			}
		} catch (SQLException e) {
			logger.error(e);
		}
		try {
			if (preparedStatement != null) {
				preparedStatement.close();
			}
		} catch (SQLException e) {
			logger.error(e);
		}
	}

	/**
	 * @return the column's value, or null for SQL NULL (getLong would return 0)
	 */
	protected Long setNullableLong(ResultSet resultSet, String column) throws SQLException {
		long value = resultSet.getLong(column);
		return resultSet.wasNull() ? null : Long.valueOf(value);
	}

	/**
	 * @return the column's value, or null for SQL NULL (getInt would return 0)
	 */
	protected Integer setNullableInteger(ResultSet resultSet, String column) throws SQLException {
		int value = resultSet.getInt(column);
		return resultSet.wasNull() ? null : Integer.valueOf(value);
	}

	/**
	 * @return the whole content of a BLOB column, or null for SQL NULL; the length must fit an int
	 */
	protected byte[] setNullableBytes(ResultSet resultSet, String column) throws SQLException {
		Blob blob = resultSet.getBlob(column);
		return blob == null ? null : blob.getBytes(1, (int) blob.length());
	}

	/**
	 * @return true for a Y/N flag column holding 'Y'; false for anything else, NULL included
	 */
	protected boolean setNonNullableBoolean(ResultSet resultSet, String column) throws SQLException {
		return "Y".equals(resultSet.getString(column));
	}

	/**
	 * @param maximumResultSetSize the most rows a multi-row query may fetch; null for no limit
	 */
	public void setMaximumResultSetSize(Long maximumResultSetSize) {
		this.maximumResultSetSize = maximumResultSetSize;
	}

	/**
	 * @param fetchedRows the rows fetched so far, the current one included
	 * @throws MaximumResultSetSizeExceededException when a limit is set and fetchedRows exceeds it
	 */
	protected void verifyThatMaxResultSetSizeNotExceeded(long fetchedRows) {
		if (maximumResultSetSize != null && fetchedRows > maximumResultSetSize.longValue()) {
			throw new MaximumResultSetSizeExceededException("The query returns more than " + maximumResultSetSize
					+ " rows.");
		}
	}
}
