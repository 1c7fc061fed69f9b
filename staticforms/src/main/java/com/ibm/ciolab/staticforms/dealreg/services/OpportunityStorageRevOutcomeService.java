/*
 * Reads OpportunityRevOutcome records for a request id via OpportunityStorageRevOutcomeDao. The
 * read runs inside a Transaction whose start, commit or rollback, and end calls all share one
 * generated key.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityStorageRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityStorageRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class OpportunityStorageRevOutcomeService extends DaoService implements
		IOpportunityStorageRevOutcomeService, Serializable {

	private static final Logger logger = Logger.getLogger(OpportunityStorageRevOutcomeService.class);

	public OpportunityStorageRevOutcomeService() {
		this.setDAO(new OpportunityStorageRevOutcomeDao());	
	}
	public Collection<OpportunityRevOutcome> findByRequestId(String requestId)
			throws SQLException, Exception {
		Transaction transaction = Transaction.getInstance();
		// The key is random.nextLong() plus the current millis, using wrapping long addition, then
		// printed in decimal. For example, 7 plus 1000 gives "1007".
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodname = methodGuid.toString();
		Collection<OpportunityRevOutcome> vos = new ArrayList<OpportunityRevOutcome>();
		try {
			transaction.start(methodname);
			// The cast holds because the constructor installed OpportunityStorageRevOutcomeDao;
			// the commit below runs only if this call returns normally.
			vos = ((IOpportunityStorageRevOutcomeDao)dao).findByRequestId(requestId);
			transaction.commit(methodname);
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodname);
			throw t;
		} finally {
			// Runs after either commit or rollback, on success and on failure.
			transaction.end(methodname);
		}
		return vos;
	}
}
