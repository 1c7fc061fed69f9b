/*
 * Runs a single decision email log lookup by request id and process id inside its own transaction,
 * named by a random long plus the current time. It commits on success; on failure it logs, rolls
 * back and rethrows.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpLenovooemDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpLenovooemDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class BpLenovooemDecisionEmailLogService extends DaoService implements IBpLenovooemDecisionEmailLogService, Serializable {
	
	private static final Logger logger = Logger.getLogger(BpLenovooemDecisionEmailLogService.class);
	
	public BpLenovooemDecisionEmailLogService() {
		setDAO(new BpLenovooemDecisionEmailLogDao());
	}
	
	public Collection<BpDecisionEmailLog> findByRequestIdAndProcessId(String opportunityId, Long processId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<BpDecisionEmailLog> vos = new ArrayList<BpDecisionEmailLog>();
		
		try {
			transaction.start(methodName);
			// The caller's opportunityId is passed as the request id. The cast depends on the DAO
			// set in the constructor implementing IBpLenovooemDecisionEmailLogDao.
			vos = ((IBpLenovooemDecisionEmailLogDao)dao).findByRequestIdAndProcessId(opportunityId, processId);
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
