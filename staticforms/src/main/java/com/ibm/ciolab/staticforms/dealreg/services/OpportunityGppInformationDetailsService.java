/*
 * Runs two GPP information DAO updates, one for the GPP status and one for the hide or unhide
 * flag, each in its own named transaction from the shared Transaction. Both methods start the
 * transaction, pass their arguments unchanged to the DAO, and commit. On any exception they log
 * the message, roll back and rethrow, and they end the transaction in finally.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityGppInformationDetailsDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityGppInformationDetailsDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * OpportunityGppInformationDetailsService is a data access service for opportunity GPP information details.
 */
@SuppressWarnings("serial")
public class OpportunityGppInformationDetailsService extends DaoService implements  IOpportunityGppInformationDetailsService, Serializable  {
	
	/**
	 * Serialization version and Log4J logger
	 */
	private static final long serialVersionUID = -2489479983036693769L;
	private static final Logger logger = Logger.getLogger(OpportunityGppInformationDetailsService.class);
	
	/**
	 * No-args constructor
	 */
	public OpportunityGppInformationDetailsService() {
		super();
		// Both update methods cast this.dao to IOpportunityGppInformationDetailsDao, so they rely
		// on this DAO being set here.
		this.setDAO( new OpportunityGppInformationDetailsDao() );
	}
	
	 public void updateGppStatus(String gppStatus, String submittedBy, String updatedBy, String requestId) throws Exception{
			
			Transaction transaction = Transaction.getInstance();
			// The random long plus the clock, wrapping on overflow, names this call for start,
			// commit or rollback, and end.
			Long methodGuid = random.nextLong() + System.currentTimeMillis();
			String methodName = methodGuid.toString();
			try {

				transaction.start(methodName);
				((IOpportunityGppInformationDetailsDao)this.dao).updateGppStatus(gppStatus, submittedBy, updatedBy, requestId);
				transaction.commit(methodName);
				
			} catch (Exception ex) {
				logger.error(ex.getMessage());
				transaction.rollback(methodName);
				throw ex;
			} finally {
				transaction.end(methodName);
			}
		}
	 
	 /**
	  * Updates the hide/unhide flag of the given request.
	  */
	 public void updateHideOrUnhideFlag(String hideOrUnhideFlag, String requestId) throws Exception{
			
			Transaction transaction = Transaction.getInstance();
			// This call has its own generated name, separate from updateGppStatus.
			Long methodGuid = random.nextLong() + System.currentTimeMillis();
			String methodName = methodGuid.toString();
			try {

				transaction.start(methodName);
				((IOpportunityGppInformationDetailsDao)this.dao).updateHideOrUnhideFlag(hideOrUnhideFlag,requestId);
				transaction.commit(methodName);
				
			} catch (Exception ex) {
				// The log holds only the message. The flag update is rolled back, and the
				// exception is rethrown.
				logger.error(ex.getMessage());
				transaction.rollback(methodName);
				throw ex;
			} finally {
				transaction.end(methodName);
			}
		}
}
