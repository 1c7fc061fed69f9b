/*
 * Runs the PureFlex review outcome lookup by request id as a transaction. The constructor installs
 * an OpportunityPureflexRevOutcomeDao, and findByRequestId casts the inherited dao to
 * IOpportunityPureflexRevOutcomeDao. The query runs between start and commit, with rollback on an
 * Exception and end in finally.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityPureflexRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityPureflexRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class OpportunityPureflexRevOutcomeService extends DaoService implements
        IOpportunityPureflexRevOutcomeService, Serializable {

    /**
     * tag to generate log events
     */
    private final static Logger logger = Logger.getLogger(OpportunityPureflexRevOutcomeService.class);

    public OpportunityPureflexRevOutcomeService() {
        super();
        this.setDAO(new OpportunityPureflexRevOutcomeDao());
    }

	public Collection<OpportunityRevOutcome> findByRequestId(String requestId) throws SQLException, Exception {

		Transaction transaction = Transaction.getInstance();
		// Per-call key; the long sum wraps on overflow, e.g. Long.MAX_VALUE plus 1 becomes
		// Long.MIN_VALUE.
		Long methodGuid = new Long(random.nextLong() + System.currentTimeMillis());
		String methodname = methodGuid.toString();
		Collection<OpportunityRevOutcome> vos = new ArrayList<OpportunityRevOutcome>();

		try {
			transaction.start(methodname);
			vos = ((IOpportunityPureflexRevOutcomeDao) this.dao).findByRequestId(requestId);
			transaction.commit(methodname);
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodname);
			throw t;
		} finally {
			transaction.end(methodname);
		}

		// Returns whatever the DAO produced, which is reached only after commit and end.
		return vos;
	}

}
