/*
 * Looks up decision email log rows by opportunity id and process id through the Power JDBC DAO
 * from the constructor. The call runs inside a transaction on the shared Transaction instance:
 * start, then commit or rollback, then end.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpPowerDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpPowerDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class BpPowerDecisionEmailLogService extends DaoService implements
		IBpPowerDecisionEmailLogService, Serializable {

	private static final Logger logger = Logger
			.getLogger(BpPowerDecisionEmailLogService.class);

	public BpPowerDecisionEmailLogService() {
		super();
		setDAO(new BpPowerDecisionEmailLogDao());
	}

	public Collection<BpDecisionEmailLog> findByRequestIdAndProcessId(String opportunityId, Long processId)
			throws Exception {
		
		Transaction transaction = Transaction.getInstance();
		// The per-call key is a random long plus current millis; overflow wraps silently, so any
		// sum is used as is.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<BpDecisionEmailLog> vos = new ArrayList<BpDecisionEmailLog>();
		try {
			transaction.start(methodName);

			// The DAO result replaces the local list and is returned as given, even if null.
			vos = ((IBpPowerDecisionEmailLogDao) dao).findByRequestIdAndProcessId(opportunityId, processId);

			transaction.commit(methodName);

		} catch (Exception t) {
			logger.error(t);

			transaction.rollback(methodName);
			// Rolled back first, then rethrown; the finally block calls end either way.
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vos;
	}
	
	
}
