/*
 * Loads the HVEC review outcomes of a request inside a named transaction from the shared
 * Transaction. findByRequestId starts the transaction, takes the DAO's collection for the given
 * request id and commits. On any exception it logs, rolls back and rethrows the same exception,
 * and in every case it ends the transaction in finally.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityHvecRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityHvecRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * OpportunityHvecRevOutcomeService is a data access service for opportunity HVEC review outcomes
 */
@SuppressWarnings("serial")
public class OpportunityHvecRevOutcomeService extends DaoService implements IOpportunityHvecRevOutcomeService, Serializable {
	
	/**
	 * Set up an instance of Logger for this class's use.
	 */
	private static final Logger logger = Logger.getLogger(OpportunityHvecRevOutcomeService.class);
	
	/**
	 * No-args constructor
	 */
	public OpportunityHvecRevOutcomeService() {
		super();
		// findByRequestId casts this.dao to IOpportunityHvecRevOutcomeDao, so it relies on this
		// DAO being installed here.
		this.setDAO( new OpportunityHvecRevOutcomeDao() );
	}
	

	/* (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.services.IOpportunityHvecRevOutcomeService#findByRequestId(java.lang.String)
	 */
	public Collection<OpportunityRevOutcome> findByRequestId(String requestId) throws SQLException, Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		// A random long plus the clock, wrapping on overflow, names this call for start, commit or
		// rollback, and end.
		String methodname = methodGuid.toString();
		// The DAO result replaces this empty list, so a null from the DAO is returned as null.
		Collection<OpportunityRevOutcome> vos = new ArrayList<OpportunityRevOutcome>();
		
		try {
			transaction.start(methodname);		
			vos = ((IOpportunityHvecRevOutcomeDao)this.dao).findByRequestId(requestId);
			transaction.commit(methodname);
			
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodname);
			// The full exception is logged before it is rethrown, and the finally block still ends
			// the transaction.
			throw t;
		} finally {
			transaction.end(methodname);
		}

		return vos;		
	}

}
