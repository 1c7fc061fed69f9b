/*
 * Returns the OpportunityAttribute records for a request id from OpportunitySystemxAttributeDao.
 * The read is bracketed by a Transaction that is started, committed or rolled back, and ended
 * under a single generated key.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunitySystemxAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunitySystemxAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class OpportunitySystemxAttributeService extends DaoService implements
		IOpportunitySystemxAttributeService, Serializable {

	private static final Logger logger = Logger.getLogger(OpportunitySystemxAttributeService.class);

	public OpportunitySystemxAttributeService() {	
		// Sets the inherited dao field that findByRequestId casts to
		// IOpportunitySystemxAttributeDao; any other DAO type there would fail that cast.
		this.setDAO(new OpportunitySystemxAttributeDao());
	}
	public Collection<OpportunityAttribute> findByRequestId(String requestId)
			throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<OpportunityAttribute> vos = new ArrayList<OpportunityAttribute>();
		try {
			transaction.start(methodName);
			vos = ((IOpportunitySystemxAttributeDao)dao).findByRequestId(requestId);
			// Commit follows only a normal DAO return; if commit itself throws, the catch below
			// rolls back and rethrows.
			transaction.commit(methodName);
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			// Ends the transaction on every path.
			transaction.end(methodName);
		}
		return vos;
	}

}
