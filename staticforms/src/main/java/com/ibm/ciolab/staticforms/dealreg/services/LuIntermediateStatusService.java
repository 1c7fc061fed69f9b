/*
 * Service for intermediate status lookup rows, offering two reads: by status id and by locale.
 * Each read builds a scope key from the inherited random plus the clock, starts a transaction
 * scope, calls the DAO set in the constructor and commits. Any exception is logged, rolled back
 * and rethrown, and end runs in finally either way. No insert override exists here, so writes use
 * the inherited service behaviour.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuIntermediateStatusDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuIntermediateStatusDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuIntermediateStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class LuIntermediateStatusService extends com.ibm.ciolab.persistence.framework.service.DaoService implements
ILuIntermediateStatusService, Serializable {

	private static final Logger logger = Logger
	.getLogger(LuIntermediateStatusService.class);

	public LuIntermediateStatusService() {
		super();
		// Both reads cast dao to ILuIntermediateStatusDao, so another DAO type here would fail at
		// the cast.
		setDAO(new LuIntermediateStatusDao());
	}

	public LuIntermediateStatus findByStatusId(
			final Long statusId) throws Exception {
		final Transaction transaction = Transaction.getInstance();
		// The same key string must be used for start, commit or rollback, and end, so it is built
		// once per call.
		final Long methodGuid = random.nextLong() + System.currentTimeMillis();
		final String methodName = methodGuid.toString();

		LuIntermediateStatus vo = null;
		try {
			transaction.start(methodName);

			// The DAO's result for this status id is returned unchanged after commit.
			vo = ((ILuIntermediateStatusDao) dao).findByStatusId(statusId);

			transaction.commit(methodName);
		} catch (final Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			// Rethrowing after rollback means vo is returned only on the committed path.
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vo;
	}

	public Collection<LuIntermediateStatus> findByLocaleId(final Long localeId)
	throws Exception {

		final Transaction transaction = Transaction.getInstance();
		final Long methodGuid = random.nextLong() + System.currentTimeMillis();
		final String methodName = methodGuid.toString();
		Collection<LuIntermediateStatus> vos = new ArrayList<LuIntermediateStatus>();
		try {
			transaction.start(methodName);

			// The collection returned is the DAO's own result for the locale.
			vos = ((ILuIntermediateStatusDao) dao).findByLocaleId(localeId);

			transaction.commit(methodName);
		} catch (final Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vos;
	}

}
