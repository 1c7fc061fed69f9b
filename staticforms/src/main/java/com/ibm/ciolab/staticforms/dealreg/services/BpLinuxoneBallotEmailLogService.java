/*
 * Runs one lookup of ballot email log rows by opportunity id and process id inside a persistence
 * transaction; the query itself is done by the JDBC DAO that the constructor installs.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpLinuxoneBallotEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpLinuxoneBallotEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpBallotEmailLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class BpLinuxoneBallotEmailLogService extends DaoService implements
		IBpLinuxoneBallotEmailLogService, Serializable {

	private static final long serialVersionUID = 7624620609231954579L;

	private static final Logger logger = Logger
			.getLogger(BpLinuxoneBallotEmailLogService.class);

	public BpLinuxoneBallotEmailLogService() {
		super();
		setDAO(new BpLinuxoneBallotEmailLogDao());
	}

	public Collection<BpBallotEmailLog> findByRequestIdAndProcessId(
			String opportunityId, Long processId) throws Exception {

		Transaction transaction = Transaction.getInstance();
		// The transaction key is a random long plus the current time in milliseconds; long
		// addition wraps on overflow, so every sum is still a usable key.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();

		Collection<BpBallotEmailLog> vos = new ArrayList<BpBallotEmailLog>();
		try {
			transaction.start(methodName);

			// Casts the inherited dao field, so this relies on the constructor having set a DAO of
			// this type.
			vos = ((IBpLinuxoneBallotEmailLogDao) dao).findByRequestIdAndProcessId(
					opportunityId, processId);

			transaction.commit(methodName);

		} catch (Exception t) {
			logger.error(t);

			transaction.rollback(methodName);
			// The original exception is rethrown after the rollback, and the finally block still
			// calls end.
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vos;
	}

}
