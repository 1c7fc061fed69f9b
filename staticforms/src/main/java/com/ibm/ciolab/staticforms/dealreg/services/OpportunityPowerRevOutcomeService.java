/*
 * Looks up POWER review outcomes by request id inside a transaction. The constructor installs an
 * OpportunityPowerRevOutcomeDao, and findByRequestId casts the inherited dao to
 * IOpportunityPowerRevOutcomeDao. The query runs between start and commit, and end always runs.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityPowerRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityPowerRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class OpportunityPowerRevOutcomeService extends DaoService implements
		IOpportunityPowerRevOutcomeService, Serializable {

	/**
	 * tag to generate log events
	 */
	private final static Logger logger = Logger.getLogger(OpportunityPowerRevOutcomeService.class);


	public OpportunityPowerRevOutcomeService() {
		super();
		this.setDAO(new OpportunityPowerRevOutcomeDao());
	}

	public Collection<OpportunityRevOutcome> findByRequestId(String requestId) throws SQLException, Exception {

		Transaction transaction = Transaction.getInstance();
		// E.g. nextLong() of -100 plus time 1000 gives key "900", which is passed to start,
		// commit, rollback and end alike.
		Long methodGuid = new Long(random.nextLong() + System.currentTimeMillis());
		String methodname = methodGuid.toString();
		Collection<OpportunityRevOutcome> vos = new ArrayList<OpportunityRevOutcome>();

		try {
			transaction.start(methodname);
			vos = ((IOpportunityPowerRevOutcomeDao) this.dao).findByRequestId(requestId);
			transaction.commit(methodname);
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodname);
			throw t;
		} finally {
			transaction.end(methodname);
		}

		return vos;
	}
	
}
