/*
 * Loads HVEC attributes for a request inside a named transaction from the shared Transaction.
 * findByRequestId starts the transaction, asks the DAO for the attributes of the given request id
 * and commits. On any exception it logs, rolls back and rethrows, and it ends the transaction in
 * finally.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityHvecAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityHvecAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * OpportunityHvecAttributeService is a data access service for opportunity HVEC attributes.
 */
@SuppressWarnings("serial")
public class OpportunityHvecAttributeService extends DaoService implements IOpportunityHvecAttributeService, Serializable {

	/**
	 * Set up an instance of Logger for this class's use.
	 */
	private static final Logger logger = Logger.getLogger(OpportunityHvecAttributeService.class);


	/**
	 * No-args constructor
	 */
	public OpportunityHvecAttributeService() {
		super();
		// findByRequestId casts this.dao to IOpportunityHvecAttributeDao, so it relies on this
		// DAO.
		this.setDAO( new OpportunityHvecAttributeDao() );
	}
	public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		// The random-plus-clock sum, wrapping on overflow, names this call for start, commit or
		// rollback, and end.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		// The DAO's collection replaces this empty list, so a null from the DAO is returned as
		// null.
		Collection<OpportunityAttribute> vos = new ArrayList<OpportunityAttribute>();
		
		try {
			transaction.start(methodName);

			vos = ((IOpportunityHvecAttributeDao)this.dao).findByRequestId(requestId);

			transaction.commit(methodName);
			
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vos;
	}				


	
}
