/*
 * Gives transactional access to the LinuxONE opportunity table through an OpportunityLinuxoneDao
 * set in the constructor. Both methods take the Transaction instance and a fresh numeric key, then
 * call start, run one DAO operation, call commit, roll back on an Exception, and call end in
 * finally. findBySubmissionId reads a record, and updateRegExpireDate changes an expiry date.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLinuxoneDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLinuxoneDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLinuxone;

import java.io.Serializable;
import java.sql.Date;

import org.apache.log4j.Logger;

public class OpportunityLinuxoneService extends DaoService implements
		IOpportunityLinuxoneService, Serializable {

	/**
	 * tag to generate log events
	 */
	private final static Logger logger = Logger.getLogger(OpportunityLinuxoneService.class);


	public OpportunityLinuxoneService() {
		super();
		this.setDAO(new OpportunityLinuxoneDao());
	}
	
	/**
	 * Result comes straight from IOpportunityLinuxoneDao.findBySubmissionId; this method adds only
	 * the transaction handling around it.
	 */
	public OpportunityLinuxone findBySubmissionId(Long submissionId) throws Exception {
		
		Transaction transaction = Transaction.getInstance();
		// Key built as random.nextLong() plus the current millis, e.g. 4 plus 500 gives "504".
		Long methodGuid = new Long(random.nextLong() + System.currentTimeMillis());
		String methodName = methodGuid.toString();
		OpportunityLinuxone vo = null;

		try {
			transaction.start(methodName);
			vo = ((IOpportunityLinuxoneDao) this.dao).findBySubmissionId(submissionId);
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
	 * Writes regExpireDate for requestId; nothing is returned, so a caller detects failure only
	 * through the rethrown exception.
	 */
	public void updateRegExpireDate(String requestId, Date regExpireDate) throws Exception {
		
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = new Long(random.nextLong() + System.currentTimeMillis());
		String methodName = methodGuid.toString();

		try {
			transaction.start(methodName);
			((IOpportunityLinuxoneDao) this.dao).updateRegExpireDate(requestId, regExpireDate);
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
