/*
 * Fetches decision email log rows by opportunity id and process id using the Storage JDBC DAO from
 * the constructor. The single read runs in a transaction: start, then commit or rollback, then
 * end, all under one key.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpStorageDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpStorageDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class BpStorageDecisionEmailLogService extends DaoService implements
		IBpStorageDecisionEmailLogService, Serializable {

	private static final Logger logger = Logger
			.getLogger(BpStorageDecisionEmailLogService.class);

	public BpStorageDecisionEmailLogService() {
		super();
		setDAO(new BpStorageDecisionEmailLogDao());
	}

	public Collection<BpDecisionEmailLog> findByRequestIdAndProcessId(String opportunityId, Long processId)
			throws Exception {
		Transaction transaction = Transaction.getInstance();
		// The key is a random long added to current millis; overflow wraps, and the same string is
		// passed to all four transaction calls.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<BpDecisionEmailLog> vos = new ArrayList<BpDecisionEmailLog>();
		try {
			transaction.start(methodName);

			// The DAO result, null included, is what the method returns.
			vos = ((IBpStorageDecisionEmailLogDao) dao).findByRequestIdAndProcessId(opportunityId, processId);

			transaction.commit(methodName);

		} catch (Exception t) {
			logger.error(t);

			transaction.rollback(methodName);
			// Logged, rolled back and then rethrown; the finally block still ends the transaction.
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vos;
	}
}
