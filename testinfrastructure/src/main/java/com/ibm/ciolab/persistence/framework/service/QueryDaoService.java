/*
 * Runs an IQueryMapper query through QueryDao inside a named transaction, with the same start,
 * commit or rollback, then end sequence as DaoService. The two protected helpers are for
 * subclasses: one returns the first mapped row or null, the other every row as a collection.
 */
package com.ibm.ciolab.persistence.framework.service;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.dao.QueryDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import org.apache.log4j.Logger;

public class QueryDaoService {

	private static final Logger logger = Logger.getLogger(QueryDaoService.class);

	protected QueryDao dao;
	protected Random random = new Random(System.nanoTime());
	protected String connectionName;

	/**
	 * Leaves connectionName null, which is then what Transaction.getInstance receives.
	 */
	public QueryDaoService() {
		dao = new QueryDao();
	}

	public QueryDaoService(String connectionName) {
		dao = new QueryDao(connectionName);
		this.connectionName = connectionName;
	}

	protected <T> T executeQueryInATransactionThatReturnsSingleRow(IQueryMapper queryMapper, Object... values) throws SQLException, Exception {

		Transaction transaction = Transaction.getInstance(connectionName);

		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();

		T vo = null;
		try {
			transaction.start(methodName);

			// Null when the query returns no rows; only the first row is mapped.
			vo = dao.executeQueryThatReturnsSingleRow(queryMapper, values);

			transaction.commit(methodName);
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}

		return vo;
	}

	protected <T> Collection<T> executeQueryInATransactionThatReturnsMultiRows(IQueryMapper queryMapper, Object... values) throws SQLException, Exception {

		Transaction transaction = Transaction.getInstance(connectionName);

		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();

		Collection<T> vos = new ArrayList<T>();
		try {

			transaction.start(methodName);

			// QueryDao can throw MaximumResultSetSizeExceededException, a RuntimeException,
			// partway through the rows; it is caught below and rolled back like any other failure.
			vos = dao.executeQueryThatReturnsMultiRows(queryMapper, values);

			transaction.commit(methodName);
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}

		return vos;
	}
}
