/*
 * Runs the global-detail DAO's end-user decision date update inside a named transaction from the
 * shared Transaction. updateGppEndUserDecisionDate starts the transaction and hands the SQL date
 * and submission id to the DAO. It commits on success, or logs, rolls back and rethrows on
 * failure, and it ends the transaction in finally.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityGlobalDetailDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityGlobalDetailDao;

import java.io.Serializable;
import java.sql.Date;

import org.apache.log4j.Logger;

/**
 * @class OpportunityGlobalDetailService provides data access functionality
 * for global details about an Opportunity Submission.
 */
@SuppressWarnings("serial")
public class OpportunityGlobalDetailService extends DaoService implements IOpportunityGlobalDetailService, Serializable {

	/**
	 * Set up an instance of Logger for this class's use.
	 */
	private static final Logger logger = Logger.getLogger(OpportunityGlobalDetailService.class);


	/**
	 * No-args constructor
	 */
	public OpportunityGlobalDetailService() {
		super();
		// The update method casts this.dao to IOpportunityGlobalDetailDao, so it relies on this
		// DAO.
		this.setDAO( new OpportunityGlobalDetailDao() );
	}
	
	public void updateGppEndUserDecisionDate(Date endUserDecisionDate, String submissionId) throws Exception{
		
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		try {

			transaction.start(methodName);
			((IOpportunityGlobalDetailDao)this.dao).updateGppEndUserDecisionDate(endUserDecisionDate, submissionId);
			transaction.commit(methodName);
			
		} catch (Exception ex) {
			// Only the message is logged. The rollback then undoes the update, and the original
			// exception is rethrown to the caller.
			logger.error(ex.getMessage());
			transaction.rollback(methodName);
			throw ex;
		} finally {
			transaction.end(methodName);
		}
	}
	
	

}
