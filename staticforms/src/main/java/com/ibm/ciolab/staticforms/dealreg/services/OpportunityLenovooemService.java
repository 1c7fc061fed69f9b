/*
 * Exposes two operations on the main Lenovo OEM opportunity DAO, each bracketed by start, commit
 * or rollback, and end on the Transaction instance under a key unique to the call.
 * findBySubmissionId reads one OpportunityLenovooem, and updateRegExpireDate writes a new
 * registration expiry date for a request id. The constructor fixes the inherited dao to an
 * OpportunityLenovooemDao, which both methods cast to IOpportunityLenovooemDao.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLenovooemDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLenovooemDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLenovooem;

import java.io.Serializable;
import java.sql.Date;

import org.apache.log4j.Logger;

public class OpportunityLenovooemService extends DaoService implements
		IOpportunityLenovooemService, Serializable {

	/**
	 * tag to generate log events
	 */
	private final static Logger logger = Logger.getLogger(OpportunityLenovooemService.class);


	public OpportunityLenovooemService() {
		super();
		this.setDAO(new OpportunityLenovooemDao());
	}
	
	/**
	 * Returns exactly what the DAO returns for submissionId; the null initial value is overwritten
	 * before the return.
	 */
	public OpportunityLenovooem findBySubmissionId(Long submissionId) throws Exception {
		
		Transaction transaction = Transaction.getInstance();
		// Key shared by all four transaction calls below, e.g. nextLong() of 10 plus time 1000
		// gives "1010".
		Long methodGuid = new Long(random.nextLong() + System.currentTimeMillis());
		String methodName = methodGuid.toString();
		OpportunityLenovooem vo = null;

		try {
			transaction.start(methodName);
			vo = ((IOpportunityLenovooemDao) this.dao).findBySubmissionId(submissionId);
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
	 * The update is committed only if the DAO call returns normally; on an Exception it is rolled
	 * back, logged and rethrown to the caller.
	 */
	public void updateRegExpireDate(String requestId, Date regExpireDate) throws Exception {
		
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = new Long(random.nextLong() + System.currentTimeMillis());
		String methodName = methodGuid.toString();

		try {
			transaction.start(methodName);
			((IOpportunityLenovooemDao) this.dao).updateRegExpireDate(requestId, regExpireDate);
			transaction.commit(methodName);
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}

		return;
	}
}
