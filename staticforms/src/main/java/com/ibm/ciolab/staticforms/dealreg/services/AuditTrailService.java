/*
 * Looks up audit-trail records for a request through a DAO, inside a transaction scope named for
 * the call; failures are logged, rolled back and rethrown, and the scope is ended either way.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IAuditTrailDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.AuditTrailDao;
import com.ibm.ciolab.staticforms.dealreg.entities.AuditTrail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class AuditTrailService extends DaoService implements IAuditTrailService, Serializable {
	
	private static final Logger logger = Logger.getLogger(AuditTrailService.class);
	
	public AuditTrailService() {
		setDAO(new AuditTrailDao());
	}
	
	/**
	 * Runs the DAO lookup in its own start/commit/end scope. The collection is returned exactly as
	 * the DAO gives it, so null passes through.
	 */
	public Collection<AuditTrail> findByRequestId(String requestId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		// A random long plus the current time (overflow wraps) makes a per-call scope name, so
		// nested or concurrent calls rarely share one.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		// This empty list is never returned: success replaces it, failure throws.
		Collection<AuditTrail> vos = new ArrayList<AuditTrail>();
		
		try {
			transaction.start(methodName);
			vos = ((IAuditTrailDao)dao).findByRequestId(requestId);
			transaction.commit(methodName);
		} catch(Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			// Rethrown after rollback so the caller sees the original exception.
			throw t;
		} finally {
			transaction.end(methodName);
		}
		
		return vos;
	}
}
