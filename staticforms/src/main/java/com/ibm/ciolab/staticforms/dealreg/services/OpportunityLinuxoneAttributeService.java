/*
 * Fetches every attribute row for a LinuxONE request id through an
 * OpportunityLinuxoneAttributeDao, which the constructor installs as the inherited dao.
 * findByRequestId wraps the DAO call in start and commit on the Transaction instance, rolls back
 * on an Exception, and always calls end.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLinuxoneAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLinuxoneAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class OpportunityLinuxoneAttributeService extends DaoService implements
		IOpportunityLinuxoneAttributeService, Serializable {

	
	/**
	 * Fixed serialization id; changing it stops previously serialized instances from deserializing
	 * into this class.
	 */
	private static final long serialVersionUID = -1544156852867104031L;


	/**
	 * tag to generate log events
	 */
	private final static Logger logger = Logger.getLogger(OpportunityLinuxoneAttributeService.class);


	public OpportunityLinuxoneAttributeService() {
		super();
		this.setDAO(new OpportunityLinuxoneAttributeDao());
	}

	public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception {

		Transaction transaction = Transaction.getInstance();
		// Identifies this invocation to the Transaction; random.nextLong() plus the millisecond
		// clock, e.g. 7 plus 2000 gives "2007".
		Long methodGuid = new Long(random.nextLong() + System.currentTimeMillis());
		String methodName = methodGuid.toString();
		Collection<OpportunityAttribute> vos = new ArrayList<OpportunityAttribute>();

		try {
			transaction.start(methodName);
			vos = ((IOpportunityLinuxoneAttributeDao) this.dao).findByRequestId(requestId);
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
