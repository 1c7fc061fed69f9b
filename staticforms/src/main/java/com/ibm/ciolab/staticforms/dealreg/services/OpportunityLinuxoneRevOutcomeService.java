/*
 * Reads LinuxONE review outcome rows for a request id inside a transaction. The constructor sets
 * the inherited dao to an OpportunityLinuxoneRevOutcomeDao. findByRequestId casts that field to
 * IOpportunityLinuxoneRevOutcomeDao, runs the query between start and commit, and returns its
 * result.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLinuxoneRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLinuxoneRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class OpportunityLinuxoneRevOutcomeService extends DaoService implements
		IOpportunityLinuxoneRevOutcomeService, Serializable {

	/**
	 * Serialization id kept constant so that stored instances stay compatible with this class.
	 */
	private static final long serialVersionUID = 3931865521679816253L;

	/**
	 * tag to generate log events
	 */
	private final static Logger logger = Logger.getLogger(OpportunityLinuxoneRevOutcomeService.class);



	public OpportunityLinuxoneRevOutcomeService() {
		super();
		this.setDAO(new OpportunityLinuxoneRevOutcomeDao());
	}

	public Collection<OpportunityRevOutcome> findByRequestId(String requestId) throws SQLException, Exception {

		Transaction transaction = Transaction.getInstance();
		// The sum can wrap around, e.g. a nextLong() near Long.MAX_VALUE plus the clock gives a
		// negative number, which still works as a string key.
		Long methodGuid = new Long(random.nextLong() + System.currentTimeMillis());
		String methodname = methodGuid.toString();
		Collection<OpportunityRevOutcome> vos = new ArrayList<OpportunityRevOutcome>();

		try {
			transaction.start(methodname);
			vos = ((IOpportunityLinuxoneRevOutcomeDao) this.dao).findByRequestId(requestId);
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
