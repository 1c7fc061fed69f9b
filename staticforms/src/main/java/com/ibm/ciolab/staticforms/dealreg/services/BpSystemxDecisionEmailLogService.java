/*
 * Looks up decision email log rows for an opportunity id and process id through the Systemx JDBC
 * DAO set in the constructor. The read runs inside one transaction on the shared Transaction
 * instance, tied together by a per-call key.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpSystemxDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpSystemxDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class BpSystemxDecisionEmailLogService extends DaoService implements
		IBpSystemxDecisionEmailLogService, Serializable {

	private static final Logger logger = Logger
			.getLogger(BpSystemxDecisionEmailLogService.class);

	public BpSystemxDecisionEmailLogService() {
		super();
		setDAO(new BpSystemxDecisionEmailLogDao());
	}

	public Collection<BpDecisionEmailLog> findByRequestIdAndProcessId(String opportunityId, Long processId)
			throws Exception {
		
		Transaction transaction = Transaction.getInstance();
		// Random long plus current millis, wrapping on overflow, gives the string used for start,
		// commit, rollback and end.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<BpDecisionEmailLog> vos = new ArrayList<BpDecisionEmailLog>();
		try {
			transaction.start(methodName);

			// The cast relies on the constructor's DAO, and the result comes back exactly as the
			// DAO returns it.
			vos = ((IBpSystemxDecisionEmailLogDao) dao).findByRequestIdAndProcessId(opportunityId, processId);

			transaction.commit(methodName);

		} catch (Exception t) {
			logger.error(t);

			transaction.rollback(methodName);
			// Rollback comes first, then the rethrow; end runs from finally on success and failure
			// alike.
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vos;
	}
	
	
	
}
