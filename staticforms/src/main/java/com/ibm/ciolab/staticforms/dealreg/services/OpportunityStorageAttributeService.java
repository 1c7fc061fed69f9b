/*
 * Fetches the OpportunityAttribute rows for a request id through OpportunityStorageAttributeDao.
 * The read runs inside a Transaction that is started, committed or rolled back, and ended under
 * one per-call key.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityStorageAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityStorageAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class OpportunityStorageAttributeService extends DaoService implements
		IOpportunityStorageAttributeService, Serializable {

	private static final Logger logger = Logger.getLogger(OpportunityStorageAttributeService.class);

	/**
	 * Binds the storage-attribute DAO that findByRequestId casts to
	 * IOpportunityStorageAttributeDao.
	 */
	public OpportunityStorageAttributeService() {
		this.setDAO(new OpportunityStorageAttributeDao());
	}
	public Collection<OpportunityAttribute> findByRequestId(String requestId)
			throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		// On success this is replaced by the DAO's collection, so callers get exactly what the DAO
		// returns, null included.
		Collection<OpportunityAttribute> vos = new ArrayList<OpportunityAttribute>();
		try {
			transaction.start(methodName);
			vos = ((IOpportunityStorageAttributeDao)dao).findByRequestId(requestId);
			transaction.commit(methodName);
		} catch (Exception t) {
			// Logs the exception, rolls back under the same key, then rethrows the original
			// exception; end still runs in finally.
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vos;
	}
}
