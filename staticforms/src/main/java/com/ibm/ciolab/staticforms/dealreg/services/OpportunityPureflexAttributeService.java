/*
 * Fetches the PureFlex attribute rows for a request id through an OpportunityPureflexAttributeDao
 * installed by the constructor. findByRequestId brackets the DAO call with start and commit on the
 * Transaction instance, rolls back and rethrows on an Exception, and always ends the transaction.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityPureflexAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityPureflexAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class OpportunityPureflexAttributeService extends DaoService implements
		IOpportunityPureflexAttributeService, Serializable {

	/**
	 * tag to generate log events
	 */
	private final static Logger logger = Logger.getLogger(OpportunityPureflexAttributeService.class);


	public OpportunityPureflexAttributeService() {
		super();
		this.setDAO(new OpportunityPureflexAttributeDao());
	}

	public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception {

		Transaction transaction = Transaction.getInstance();
		// The key is the sum of random.nextLong() and the clock, e.g. 50 plus 1000 gives "1050".
		Long methodGuid = new Long(random.nextLong() + System.currentTimeMillis());
		String methodName = methodGuid.toString();
		Collection<OpportunityAttribute> vos = new ArrayList<OpportunityAttribute>();

		try {
			transaction.start(methodName);
			vos = ((IOpportunityPureflexAttributeDao) this.dao).findByRequestId(requestId);
			transaction.commit(methodName);
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}

		return vos;
	}

}
