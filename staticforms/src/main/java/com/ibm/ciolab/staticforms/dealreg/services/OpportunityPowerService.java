/*
 * Wraps two calls on the POWER opportunity DAO in transactions: findBySubmissionId reads an
 * OpportunityPower, and updateRegExpireDate sets a registration expiry date for a request id. The
 * constructor fixes the inherited dao to an OpportunityPowerDao. Each method keys start, commit or
 * rollback, and end on the Transaction instance with its own random-plus-clock number.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityPowerDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityPowerDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPower;

import java.io.Serializable;
import java.sql.Date;

import org.apache.log4j.Logger;

public class OpportunityPowerService extends DaoService implements
		IOpportunityPowerService, Serializable {

	/**
	 * tag to generate log events
	 */
	private final static Logger logger = Logger.getLogger(OpportunityPowerService.class);


	public OpportunityPowerService() {
		super();
		this.setDAO(new OpportunityPowerDao());
	}
	
	/**
	 * Returns the DAO's result directly; a failure propagates after rollback, so a return from
	 * here means the read committed.
	 */
	public OpportunityPower findBySubmissionId(Long submissionId) throws Exception {
		
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = new Long(random.nextLong() + System.currentTimeMillis());
		String methodName = methodGuid.toString();
		OpportunityPower vo = null;

		try {
			transaction.start(methodName);
			vo = ((IOpportunityPowerDao) this.dao).findBySubmissionId(submissionId);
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
	
	public void updateRegExpireDate(String requestId, Date regExpireDate) throws Exception {
		
		Transaction transaction = Transaction.getInstance();
		// Fresh key per call, e.g. nextLong() of 2 plus time 3000 gives "3002".
		Long methodGuid = new Long(random.nextLong() + System.currentTimeMillis());
		String methodName = methodGuid.toString();

		try {
			transaction.start(methodName);
			((IOpportunityPowerDao) this.dao).updateRegExpireDate(requestId, regExpireDate);
			transaction.commit(methodName);
		} catch (Exception t) {
			// Only Exception subclasses reach this rollback; in every case end runs in finally.
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}

		return;
	}
}
