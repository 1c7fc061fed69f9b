/*
 * Writes one pairing of a request id with a duplicate request id through the JDBC DAO set in the
 * constructor. The write runs in a transaction and is committed on success or rolled back on
 * failure, and end is called in both cases.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IDuplicateOpportunityDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.DuplicateOpportunityDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class DuplicateOpportunityService extends DaoService implements
		IDuplicateOpportunityService, Serializable {
	
	private static final Logger logger = Logger.getLogger(DuplicateOpportunityService.class);
	
	public DuplicateOpportunityService() {
		super();
		setDAO(new DuplicateOpportunityDao());
	}

	@Override
	public void insertByOnlyRequestIds(String requestId, String duplicateReqId)
			throws Exception {
		Transaction transaction = Transaction.getInstance();
        // The key is a random long plus current millis; overflow wraps, and the one string links
        // all four transaction calls.
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        try {
            transaction.start(methodName);   

            ((IDuplicateOpportunityDao) dao).insertByOnlyRequestIds(requestId, duplicateReqId);
            
            // Commit runs only if the DAO insert returned without throwing; nothing is returned to
            // the caller.
            transaction.commit(methodName);                

        } catch (Exception t) {
        	logger.error(t);      

            // The insert is rolled back before the exception is rethrown, so a failed write is not
            // committed here.
            transaction.rollback(methodName);
            throw t;
        } finally {
            transaction.end(methodName);
        }		
	}
	
	
	

}
