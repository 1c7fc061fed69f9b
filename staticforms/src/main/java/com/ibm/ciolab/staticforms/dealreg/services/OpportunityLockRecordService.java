/*
 * Reads and creates opportunity lock records through an OpportunityLockRecordDao that the
 * constructor installs as the inherited dao. findByRequestId returns one OpportunityLockRecord,
 * and insertByRequestId stores a lock for a request id, user id and lock time. Each method runs as
 * its own transaction on the Transaction instance under a key built from random.nextLong() and the
 * clock, with commit on success, rollback and rethrow on an Exception, and end in finally.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLockRecordDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLockRecordDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLockRecord;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class OpportunityLockRecordService extends DaoService implements
		IOpportunityLockRecordService, Serializable {

	/**
	 * tag to generate log events
	 */
	private final static Logger logger = Logger.getLogger(OpportunityLockRecordService.class);


	public OpportunityLockRecordService() {
		super();
		this.setDAO(new OpportunityLockRecordDao());
	}

	/**
	 * Implements the interface lookup; the record returned is whatever the DAO yields for
	 * requestId.
	 */
	@Override
	public OpportunityLockRecord findByRequestId(String requestId) throws Exception {

		Transaction transaction = Transaction.getInstance();
		Long methodGuid = new Long(random.nextLong() + System.currentTimeMillis());
		String methodName = methodGuid.toString();
		OpportunityLockRecord vo = null;

		try {
			transaction.start(methodName);
			vo = ((IOpportunityLockRecordDao) this.dao).findByRequestId(requestId);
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
	 * Passes requestId, userId and lockTime unchanged to the DAO, so that DAO alone decides what
	 * is stored and how duplicates are handled.
	 */
	@Override
	public void insertByRequestId(String requestId, int userId, Timestamp lockTime) throws Exception {

		Transaction transaction = Transaction.getInstance();
		// Same key scheme as the lookup, e.g. nextLong() of 1 plus time 99 gives "100".
		Long methodGuid = new Long(random.nextLong() + System.currentTimeMillis());
		String methodName = methodGuid.toString();

		try {
			transaction.start(methodName);
			((IOpportunityLockRecordDao) this.dao).insertByRequestId(requestId, userId, lockTime);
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
