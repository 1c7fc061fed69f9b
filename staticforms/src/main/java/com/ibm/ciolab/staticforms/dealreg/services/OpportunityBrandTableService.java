/*
 * Runs the brand-table DAO's GPP status update inside a named transaction from the shared
 * Transaction. updateGppStatus starts the transaction and passes its four strings straight to the
 * DAO. It commits on success, or logs, rolls back and rethrows on failure, and it always ends the
 * transaction.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityBrandTableDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityBrandTableDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * OpportunityBrandTableService is a data access service for opportunity brand table entries.
 */
@SuppressWarnings("serial")
public class OpportunityBrandTableService extends DaoService implements  IOpportunityBrandTableService, Serializable  {
	
	/**
	 * Serialization version and Log4J logger
	 */
	private static final long serialVersionUID = -2489479983036693769L;
	private static final Logger logger = Logger.getLogger(OpportunityBrandTableService.class);
	
	/**
	 * No-args constructor
	 */
	public OpportunityBrandTableService() {
		super();
		this.setDAO( new OpportunityBrandTableDao() );
	}
	
	 public void updateGppStatus(String gppStatus, String submittedBy, String updatedBy, String requestId) throws Exception{
			
			Transaction transaction = Transaction.getInstance();
			// The random-plus-clock sum, which may wrap, names this call for start, commit or
			// rollback, and end.
			Long methodGuid = random.nextLong() + System.currentTimeMillis();
			String methodName = methodGuid.toString();
			try {

				transaction.start(methodName);
				((IOpportunityBrandTableDao)this.dao).updateGppStatus(gppStatus, submittedBy, updatedBy, requestId);
				transaction.commit(methodName);
				
			} catch (Exception ex) {
				// Only the exception's message is logged, not its stack trace. The same exception
				// is rethrown after the rollback.
				logger.error(ex.getMessage());
				transaction.rollback(methodName);
				throw ex;
			} finally {
				transaction.end(methodName);
			}
		}
}
