/*
 * Offers two DAO-backed operations on OpportunityStorage: loading one record by submission id, and
 * setting a request's registration expiry date. Each runs its own Transaction under one per-call
 * key: start, the DAO call, then commit. On any Exception it logs, rolls back and rethrows, and
 * end runs in finally either way.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityStorageDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityStorageDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityStorage;

import java.io.Serializable;
import java.sql.Date;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class OpportunityStorageService extends DaoService implements
		IOpportunityStorageService, Serializable {

	private static final Logger logger = Logger.getLogger(OpportunityStorageService.class);

	public OpportunityStorageService() {
		this.setDAO(new OpportunityStorageDao());
	}
	
	public OpportunityStorage findBySubmissionId(Long submissionId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		// Returned exactly as the DAO gives it, so null when the DAO returns null.
		OpportunityStorage vo = null;
		try {
			transaction.start(methodName);
			vo = ((IOpportunityStorageDao)dao).findBySubmissionId(submissionId);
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
	
	/**
	 * Writes regExpireDate for requestId as one committed unit and returns nothing. A failure in
	 * the DAO update or in the commit is logged, rolled back and rethrown.
	 */
	public void updateRegExpireDate(String requestId, Date regExpireDate) throws Exception{
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		try {
			transaction.start(methodName);
			((IOpportunityStorageDao)dao).updateRegExpireDate(requestId, regExpireDate);
			transaction.commit(methodName);
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		} 
	}

}
