/*
 * Runs one IbmUserTimeoff conflict lookup inside a framework Transaction on the inherited
 * connectionName: start under a pseudo-random name, delegate to the DAO, commit, and on any
 * exception log, roll back and rethrow, ending the transaction in finally on both paths.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IIbmUserTimeoffDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.IbmUserTimeoffDao;
import com.ibm.ciolab.staticforms.dealreg.entities.IbmUserTimeoff;

import java.io.Serializable;
import java.sql.Date;

import org.apache.log4j.Logger;

public class IbmUserTimeoffService extends DaoService implements IIbmUserTimeoffService, Serializable {

	private static final Logger logger = Logger.getLogger(IbmUserTimeoffService.class);

	public IbmUserTimeoffService() {
		setDAO(new IbmUserTimeoffDao());
	}

	/**
	 * Passes the row id, user id and new out-of-office start and end dates straight to the DAO and
	 * returns its single result; the null initial value is never returned, since the call either
	 * assigns vo or throws.
	 */
	public IbmUserTimeoff findConflictingUserTimeoffRowsByTimeOverlapAndNotDeactivated(Long ibmUserTimeoffId,
			Long userId, Date insertOutOfficeStartDt, Date insertOutOfficeEndDt) throws Exception {
		Transaction transaction = Transaction.getInstance(connectionName);
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();

		IbmUserTimeoff vo = null;

		try {
			transaction.start(methodName);

			vo = ((IIbmUserTimeoffDao) dao).findConflictingUserTimeoffRowsByTimeOverlapAndNotDeactivated(ibmUserTimeoffId, userId, insertOutOfficeStartDt, insertOutOfficeEndDt);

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
}
