/*
 * Service that installs an ExportToNotesv2Dao and adds one transactional update keyed by request
 * id. The update runs between start and commit under a per-call transaction name. On failure it
 * rolls back, and it always ends the transaction in the finally block.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IExportToNotesv2Dao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.ExportToNotesv2Dao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class ExportToNotesv2Service extends DaoService implements IExportToNotesv2Service, Serializable{
 	private static final Logger logger = Logger.getLogger(ExportToNotesv2Service.class);
	public ExportToNotesv2Service(){
		this.setDAO(new ExportToNotesv2Dao());		
	}
	
	/**
	 * Returns the row count the DAO reports for the update; any exception is logged, rolled back
	 * and rethrown, so a failure never shows up as a return of 0.
	 */
	public int updateSentoBpmTsField(String requestId) throws Exception {
		int updateRecCount = 0;
		Transaction transaction = Transaction.getInstance();
		// The name must stay the same across start, commit, rollback and end for this one call.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		try {
			transaction.start(methodName);
			updateRecCount = ((IExportToNotesv2Dao) this.dao).updateSentoBpmTsField(requestId);
			
			transaction.commit(methodName);
		} catch (Exception e) {
			logger.error(e);
			transaction.rollback(methodName);
			throw e;
		} finally {
			transaction.end(methodName);
		}
		return updateRecCount;
	}	
}
