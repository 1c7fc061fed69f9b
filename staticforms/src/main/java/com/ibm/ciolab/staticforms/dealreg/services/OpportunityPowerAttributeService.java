/*
 * Returns all POWER attribute rows for a request id. The constructor installs an
 * OpportunityPowerAttributeDao as the inherited dao, and findByRequestId casts it to
 * IOpportunityPowerAttributeDao and calls it between start and commit on the Transaction instance.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityPowerAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityPowerAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class OpportunityPowerAttributeService extends DaoService implements
		IOpportunityPowerAttributeService, Serializable {

	/**
	 * tag to generate log events
	 */
	private final static Logger logger = Logger.getLogger(OpportunityPowerAttributeService.class);


	public OpportunityPowerAttributeService() {
		super();
		this.setDAO(new OpportunityPowerAttributeDao());
	}

	public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception {

		Transaction transaction = Transaction.getInstance();
		// Per-call key; long overflow wraps instead of throwing, so any sum is still a valid key.
		Long methodGuid = new Long(random.nextLong() + System.currentTimeMillis());
		String methodName = methodGuid.toString();
		Collection<OpportunityAttribute> vos = new ArrayList<OpportunityAttribute>();

		try {
			transaction.start(methodName);
			vos = ((IOpportunityPowerAttributeDao) this.dao).findByRequestId(requestId);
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
