/*
 * Loads OpportunityRevOutcome records for a request id through OpportunitySystemxRevOutcomeDao.
 * The read happens within a Transaction that this method starts, commits or rolls back, and ends
 * under one per-call key.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunitySystemxRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunitySystemxRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class OpportunitySystemxRevOutcomeService extends DaoService implements
		IOpportunitySystemxRevOutcomeService, Serializable {

	private static final Logger logger = Logger.getLogger(OpportunitySystemxRevOutcomeService.class);

	public OpportunitySystemxRevOutcomeService() {
		this.setDAO(new OpportunitySystemxRevOutcomeDao());
	}	
	public Collection<OpportunityRevOutcome> findByRequestId(String requestId)
			throws SQLException, Exception {
		Transaction transaction = Transaction.getInstance();
		// Random long plus current millis; long overflow wraps, so the key can be negative. For
		// example, Long.MAX_VALUE plus 1 becomes Long.MIN_VALUE.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodname = methodGuid.toString();
		// Overwritten by the DAO result.
		Collection<OpportunityRevOutcome> vos = new ArrayList<OpportunityRevOutcome>();
		try {
			transaction.start(methodname);
			vos = ((IOpportunitySystemxRevOutcomeDao)dao).findByRequestId(requestId);
			transaction.commit(methodname);
		} catch (Exception t) {
			// Passed to log4j's error(Object) as the message, then rolled back under the same key
			// and rethrown unchanged.
			logger.error(t);
			transaction.rollback(methodname);
			throw t;
		} finally {
			transaction.end(methodname);
		}
		return vos;
	}
}
