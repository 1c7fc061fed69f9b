/*
 * Loads one OpportunityPureflex by submission id through OpportunityPureflexDao. The lookup runs
 * inside a Transaction keyed by a string built for each call. Anything else the service offers
 * comes from DaoService.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityPureflexDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityPureflexDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPureflex;

import java.io.Serializable;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class OpportunityPureflexService extends DaoService implements
		IOpportunityPureflexService, Serializable {

	private static final Logger logger = Logger.getLogger(OpportunityPureflexService.class);

	/**
	 * Installs the JDBC DAO as the inherited dao field, which findBySubmissionId later casts to
	 * IOpportunityPureflexDao.
	 */
	public OpportunityPureflexService() {
		this.setDAO(new OpportunityPureflexDao());
	}
	public OpportunityPureflex findBySubmissionId(Long submissionId)
			throws Exception {
		Transaction transaction = Transaction.getInstance();
		// The per-call key is passed to start, to commit or rollback, and to end. For example,
		// nextLong -5 plus clock 1000 gives "995".
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		OpportunityPureflex vo = null;
		try {
			transaction.start(methodName);
			vo = ((IOpportunityPureflexDao)dao).findBySubmissionId(submissionId);
			transaction.commit(methodName);
		} catch (Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vo;
	}
}
