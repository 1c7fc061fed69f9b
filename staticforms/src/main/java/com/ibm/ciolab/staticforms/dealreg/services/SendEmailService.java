/*
 * Finds and inserts the child email records of a request: findChildRecords picks the parent table
 * from the request id's first letter and asks the DAO for matching records, and insertChildRecords
 * inserts each returned record through the same DAO. insertChildRecords calls findChildRecords
 * while its own transaction is open, so the lookup starts and ends a second key before any insert.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.ISendEmailDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.SendEmailDao;
import com.ibm.ciolab.staticforms.dealreg.entities.SendEmail;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class SendEmailService extends DaoService implements  ISendEmailService {

	private static final Logger logger = Logger.getLogger(SendEmailService.class);

	public SendEmailService() {
		super();
		setDAO(new SendEmailDao());
	}

	public void insertChildRecords(String requestId) throws SQLException{
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		try {
			transaction.start( methodName );

			// An empty list means no inserts and a plain commit.
			List<SendEmail> sendEmailRecords = findChildRecords(requestId);

			for (SendEmail childRecord: sendEmailRecords) {
				((ISendEmailDao)dao).insert(childRecord);
			}
			
			transaction.commit( methodName );
		} catch( Exception t ) {
			logger.error( t );
			transaction.rollback( methodName );
			// Keeps the declared SQLException contract: an SQLException is rethrown as is, and any
			// other exception is wrapped with it as the cause.
			throw t instanceof SQLException ? (SQLException) t : new SQLException(t);
		} finally {
			transaction.end( methodName );
		}

	}

	public List<SendEmail> findChildRecords(String requestId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();

		String parentTableName = null;

		// Checks are case-sensitive on the first character, e.g. "S123" selects
		// OPPORTUNITY_STORAGE; any other start leaves the table name null, and a null requestId
		// throws here before the transaction starts.
		if (requestId.startsWith("P")) {
			parentTableName = "OPPORTUNITY_POWER";
		} else if (requestId.startsWith("S")) {
			parentTableName = "OPPORTUNITY_STORAGE";
		} else if (requestId.startsWith("V")) {
			parentTableName = "OPPORTUNITY_LENOVOOEM";
		} else if (requestId.startsWith("L")) {
			parentTableName = "OPPORTUNITY_LINUXONE";
		} 

		List<SendEmail> vos = null;

		try {
			transaction.start( methodName );

			vos = ((ISendEmailDao)dao).findChildRecords(requestId, parentTableName);

			transaction.commit( methodName );
		} catch( Exception t ) {
			logger.error( t );
			transaction.rollback( methodName );
			throw t;
		} finally {
			transaction.end( methodName );
		}
		return vos;
	}


}
