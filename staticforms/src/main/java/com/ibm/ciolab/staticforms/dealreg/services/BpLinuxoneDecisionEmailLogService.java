/*
 * Fetches decision email log rows for an opportunity id and process id through the JDBC DAO the
 * constructor installs. It brackets that single read with start, commit or rollback, and end on
 * the shared Transaction instance.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpLinuxoneDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpLinuxoneDecisionEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class BpLinuxoneDecisionEmailLogService extends DaoService implements
		IBpLinuxoneDecisionEmailLogService, Serializable {

	private static final long serialVersionUID = 3216583073500276451L;
	
	private static final Logger logger = Logger.getLogger(BpLinuxoneDecisionEmailLogService.class);

	public BpLinuxoneDecisionEmailLogService() {
		super();
		setDAO(new BpLinuxoneDecisionEmailLogDao());
	}

	public Collection<BpDecisionEmailLog> findByRequestIdAndProcessId(String opportunityId, Long processId)
			throws Exception {
		
		Transaction transaction = Transaction.getInstance();
		// Random long plus current millis, wrapping on overflow, becomes the string key that ties
		// start, commit, rollback and end to this one call.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<BpDecisionEmailLog> vos = new ArrayList<BpDecisionEmailLog>();
		try {
			transaction.start(methodName);

			// Whatever the DAO returns, null included, is handed back unchanged.
			vos = ((IBpLinuxoneDecisionEmailLogDao) dao).findByRequestIdAndProcessId(opportunityId, processId);

			transaction.commit(methodName);

		} catch (Exception t) {
			logger.error(t);

			transaction.rollback(methodName);
			// Rollback happens before the rethrow, and end in the finally block runs on both
			// paths.
			throw t;
		} finally {
			
			transaction.end(methodName);
		}
		return vos;
	}
	
}
