package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityHvecDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityHvecDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityHvec;

import java.io.Serializable;

import org.apache.log4j.Logger;

/** Data access service for OpportunityHvec entities */
@SuppressWarnings("serial")
public class OpportunityHvecService extends DaoService implements IOpportunityHvecService, Serializable {

	/**
	 * Set up an instance of Logger for this class's use.
	 */
	private static final Logger logger = Logger.getLogger(OpportunityHvecService.class);


	/**
	 * No-args constructor
	 */
	public OpportunityHvecService() {
		super();
		// findBySubmissionId casts this.dao to IOpportunityHvecDao, so the DAO set here has to
		// implement it.
		this.setDAO( new OpportunityHvecDao() );
	}
	
	/**
	 * finds the OpportunityHvec entity by the Submission ID of an Opportunity.
	 */
	public OpportunityHvec findBySubmissionId(Long submissionId) throws Exception{
		
		// Returns null when the DAO returns null; the lookup runs in its own named transaction,
		// rolled back and rethrown on failure.
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		OpportunityHvec vo = null;
		
		try {
			transaction.start(methodName);

			// submissionId is passed through unchecked, null included.
			vo = ((IOpportunityHvecDao)this.dao).findBySubmissionId(submissionId);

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
}
