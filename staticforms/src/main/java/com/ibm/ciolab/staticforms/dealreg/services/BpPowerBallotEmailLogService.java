/*
 * Reads ballot email log rows for one opportunity id and process id through the Power JDBC DAO set
 * in the constructor. The call sits inside a transaction keyed by a per-call string.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IBpPowerBallotEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpPowerBallotEmailLogDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BpBallotEmailLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class BpPowerBallotEmailLogService extends DaoService implements
		IBpPowerBallotEmailLogService, Serializable {

	private static final Logger logger = Logger
			.getLogger(BpPowerBallotEmailLogService.class);

	public BpPowerBallotEmailLogService() {
		super();
		setDAO(new BpPowerBallotEmailLogDao());
	}
	
	public Collection<BpBallotEmailLog> findByRequestIdAndProcessId(
			String opportunityId, Long processId) throws Exception {
		
		Transaction transaction = Transaction.getInstance();
		// The key is a random long added to the current millis; Java long overflow wraps, so a
		// large random value still yields a valid key.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		
		Collection<BpBallotEmailLog> vos = new ArrayList<BpBallotEmailLog>();
		
		try {
			transaction.start(methodName);
			
			// The cast works only because the constructor installed a DAO implementing this
			// interface.
			vos = ((IBpPowerBallotEmailLogDao) dao).findByRequestIdAndProcessId(opportunityId, processId);
			
			transaction.commit(methodName);
			
		} catch (Exception t) {
			logger.error(t);
			
			transaction.rollback(methodName);
			// The failure is logged and rolled back, then rethrown, and end is still called from
			// the finally block.
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vos;
	}

}
