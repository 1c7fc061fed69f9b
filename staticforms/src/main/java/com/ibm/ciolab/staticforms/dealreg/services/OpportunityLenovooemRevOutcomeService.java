/*
 * Runs the outcome DAO's lookup by request id as one unit of work on the Transaction instance. The
 * constructor installs an OpportunityLenovooemRevOutcomeDao as the inherited dao. findByRequestId
 * then casts that field to IOpportunityLenovooemRevOutcomeDao, so it relies on the constructor's
 * choice of DAO.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLenovooemRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLenovooemRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class OpportunityLenovooemRevOutcomeService extends DaoService implements
		IOpportunityLenovooemRevOutcomeService, Serializable {

	/**
	 * tag to generate log events
	 */
	private final static Logger logger = Logger.getLogger(OpportunityLenovooemRevOutcomeService.class);


	public OpportunityLenovooemRevOutcomeService() {
		super();
		this.setDAO(new OpportunityLenovooemRevOutcomeDao());
	}

	public Collection<OpportunityRevOutcome> findByRequestId(String requestId) throws SQLException, Exception {

		Transaction transaction = Transaction.getInstance();
		// Builds a per-call key from the inherited random field plus the clock, e.g. nextLong() of
		// -3 and a time of 1000 gives "997"; long addition wraps silently on overflow.
		Long methodGuid = new Long(random.nextLong() + System.currentTimeMillis());
		String methodname = methodGuid.toString();
		Collection<OpportunityRevOutcome> vos = new ArrayList<OpportunityRevOutcome>();

		try {
			transaction.start(methodname);
			vos = ((IOpportunityLenovooemRevOutcomeDao) this.dao).findByRequestId(requestId);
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
