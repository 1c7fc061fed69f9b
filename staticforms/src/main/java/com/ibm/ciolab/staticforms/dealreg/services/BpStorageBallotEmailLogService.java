/*
 * Reads ballot email log rows for one opportunity id and process id via the Storage JDBC DAO the
 * constructor sets. A single transaction, keyed by a per-call string, wraps the read.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpStorageBallotEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpStorageBallotEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpBallotEmailLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class BpStorageBallotEmailLogService extends DaoService implements
		IBpPowerBallotEmailLogService, Serializable {

	private static final Logger logger = Logger
			.getLogger(BpStorageBallotEmailLogService.class);

	public BpStorageBallotEmailLogService() {
		super();
		setDAO(new BpStorageBallotEmailLogDao());
	}

	public Collection<BpBallotEmailLog> findByRequestIdAndProcessId(
			String opportunityId, Long processId) throws Exception {
		
		Transaction transaction = Transaction.getInstance();
		// A random long plus the current millis forms the key; long overflow wraps, so every sum
		// works as a key.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		
		Collection<BpBallotEmailLog> vos = new ArrayList<BpBallotEmailLog>();
		
		try {
			transaction.start(methodName);
			
			// The cast needs the constructor's DAO, and whatever it returns is passed back
			// unchanged.
			vos = ((IBpStorageBallotEmailLogDao) dao).findByRequestIdAndProcessId(opportunityId, processId);
			
			transaction.commit(methodName);
			
		} catch (Exception t) {
			
			logger.error(t);
			
			// The rollback runs before the rethrow, so the caller sees the original exception; end
			// still follows in finally.
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vos;
	}

}
