/*
 * Returns decision email log rows for an opportunity id and process id, read by the Pureflex JDBC
 * DAO the constructor installs. That read is wrapped in one transaction whose start, commit or
 * rollback, and end share a string key.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpPureflexDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpPureflexDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class BpPureflexDecisionEmailLogService extends DaoService implements
		IBpPureflexDecisionEmailLogService, Serializable {

	private static final Logger logger = Logger
			.getLogger(BpPureflexDecisionEmailLogService.class);

	public BpPureflexDecisionEmailLogService() {
		super();
		setDAO(new BpPureflexDecisionEmailLogDao());
	}

	public Collection<BpDecisionEmailLog> findByRequestIdAndProcessId(
			String opportunityId, Long processId) throws Exception {

		Transaction transaction = Transaction.getInstance();
		// The key is a random long plus current millis; if the sum overflows it wraps around,
		// which still gives a usable key.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<BpDecisionEmailLog> vos = new ArrayList<BpDecisionEmailLog>();
		try {
			transaction.start(methodName);

			// The cast assumes the DAO set in the constructor, and the result is returned
			// unchanged.
			vos = ((IBpPureflexDecisionEmailLogDao) dao)
					.findByRequestIdAndProcessId(opportunityId, processId);

			transaction.commit(methodName);

		} catch (Exception t) {
			logger.error(t);

			// On failure the exception is logged, the transaction rolled back and the exception
			// rethrown, with end still called in finally.
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vos;
	}

}
