/*
 * Runs a single ballot email log lookup by request id and process id inside its own transaction,
 * named by a random long plus the current time. It commits on success; on failure it logs, rolls
 * back and rethrows.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpLenovooemBallotEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpLenovooemBallotEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpBallotEmailLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class BpLenovooemBallotEmailLogService extends DaoService implements IBpPowerBallotEmailLogService, Serializable {
	
	private static final Logger logger = Logger.getLogger(BpLenovooemBallotEmailLogService.class);
	
	public BpLenovooemBallotEmailLogService() {
		setDAO(new BpLenovooemBallotEmailLogDao());
	}
	
	public Collection<BpBallotEmailLog> findByRequestIdAndProcessId(String opportunityId, Long processId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<BpBallotEmailLog> vos = new ArrayList<BpBallotEmailLog>();
		
		try {
			transaction.start(methodName);
			// The caller's opportunityId is passed as the request id. The cast depends on the DAO
			// set in the constructor implementing IBpLenovooemBallotEmailLogDao.
			vos = ((IBpLenovooemBallotEmailLogDao)dao).findByRequestIdAndProcessId(opportunityId, processId);
			transaction.commit(methodName);
		} catch(Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			// Runs after either commit or rollback on every path, closing the transaction scope
			// that start opened under the same name.
			transaction.end(methodName);
		}
		
		return vos;
	}
}
