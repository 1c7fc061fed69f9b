package com.ibm.ciolab.persistence.framework.dao;

import com.ibm.ciolab.persistence.framework.MaximumResultSetSizeExceededException;
import com.ibm.ciolab.persistence.framework.Transaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * QueryDao executes the query supplied by an IQueryMapper and maps the
 * rows into value objects with that mapper.
 */
public class QueryDao extends BasicDao {

	private static final Logger logger = Logger.getLogger(QueryDao.class);

	public QueryDao(String connectionName) {
		super(connectionName);
	}
	
	public QueryDao() {
		super();
	}

	/**
	 * Executes the query that is specified.  The caller can pass the joins for
	 * the query.
	 * @param queryMapper 
	 * @param values to bind to the statement
	 * @return T, or null when no row is found
	 * @throws SQLException
	 */
	public <T> T executeQueryThatReturnsSingleRow(IQueryMapper queryMapper, Object... values)
			throws SQLException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {

			// The connection belongs to the transaction, so only the statement and result set are
			// closed here.
			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
			preparedStatement = prepareStatement(connection, queryMapper.getQuery(), false, values);

			resultSet = preparedStatement.executeQuery();
			// Only the first row is mapped and any further rows are ignored. When there are no
			// rows, the method returns null.
			if (resultSet.next()) {
				return queryMapper.map(resultSet);
			}
		} finally {
			close(preparedStatement, resultSet);
		}

		return null;
	}

	/**
	 * The generic query routine does not do paging.  The caller would add
	 * the paging clause at the appropriate location in the query.
	 * @param queryMapper this is the caller's mapping for the joined table(s)
	 * @param values to bind into the prepare statement
	 * @return the mapped rows
	 * @throws SQLException
	 * @throws MaximumResultSetSizeExceededException
	 */
	public <T> Collection<T> executeQueryThatReturnsMultiRows(IQueryMapper queryMapper, Object... values)
			throws SQLException, MaximumResultSetSizeExceededException {

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		// When no row matches, the result is empty, not null.
		List<T> vos = new ArrayList<T>();

		try {
			connection = Transaction.getInstance(connectionName).getConnectionForTransaction();
			preparedStatement = prepareStatement(connection, queryMapper.getQuery(), false, values);

			resultSet = preparedStatement.executeQuery();

			long fetchedRows = 0;
			while (resultSet.next()) {
				vos.add(queryMapper.map(resultSet));
				// The count goes up before the check, so the first call sees 1. If the check
				// throws, the list of rows mapped so far is never returned.
				verifyThatMaxResultSetSizeNotExceeded(++fetchedRows);
			}

		} finally {
			close(preparedStatement, resultSet);
		}

		return vos;
	}
}
