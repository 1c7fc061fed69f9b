/*
 * Loads one OpportunitySystemx by submission id through OpportunitySystemxDao, inside its own
 * Transaction run under a per-call key. The steps are start, the DAO call and commit; on any
 * Exception it logs, rolls back and rethrows, with end in finally.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunitySystemxDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunitySystemxDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunitySystemx;

import java.io.Serializable;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class OpportunitySystemxService extends DaoService implements
		IOpportunitySystemxService, Serializable {

	private static final Logger logger = Logger.getLogger(OpportunitySystemxService.class);

	public OpportunitySystemxService() {
		this.setDAO( new OpportunitySystemxDao());
	}
	
	public OpportunitySystemx findBySubmissionId(Long submissionId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		// Holds whatever the DAO returns, null included; it is returned only after a successful
		// commit.
		OpportunitySystemx vo = null;
		try {
			transaction.start(methodName);
			vo = ((IOpportunitySystemxDao)dao).findBySubmissionId(submissionId);
			transaction.commit(methodName);
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			// Closes the transaction after commit or rollback alike.
			transaction.end(methodName);
		}
		return vo;
	}
}
