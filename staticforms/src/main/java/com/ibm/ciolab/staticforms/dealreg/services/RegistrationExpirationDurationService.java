/*
 * Changes the expiration duration for one registration type by passing the type id, new duration,
 * start date and updating user straight to the DAO inside one named transaction; it returns
 * nothing and reports failure only by rethrowing.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IRegistrationExpirationDurationDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.RegistrationExpirationDurationDao;

import java.io.Serializable;
import java.sql.Date;

import org.apache.log4j.Logger;

public class RegistrationExpirationDurationService extends DaoService implements IRegistrationExpirationDurationService, Serializable {

	private static final Logger logger = Logger.getLogger(RegistrationExpirationDurationService.class);

	public RegistrationExpirationDurationService() {
		super();
		setDAO(new RegistrationExpirationDurationDao());
	}
	
	public void updateExpirationDuration(Long regTypeId, Long expirationDuration, Date startDt, String updatedBy ) throws Exception {
		Transaction transaction = Transaction.getInstance();
		// A random long plus the current time in milliseconds gives a key for this call; the sum
		// may wrap past Long.MAX_VALUE to a negative number, which only changes the key's text.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		try {
			transaction.start( methodName );
			IRegistrationExpirationDurationDao dao = (IRegistrationExpirationDurationDao)this.dao;
			dao.updateExpirationDuration(regTypeId, expirationDuration, startDt, updatedBy);
			transaction.commit( methodName );
		} catch( Exception t ) {
			logger.error( t );
			transaction.rollback( methodName );
			throw t;
		} finally {
			transaction.end( methodName );
		}
	}

}
