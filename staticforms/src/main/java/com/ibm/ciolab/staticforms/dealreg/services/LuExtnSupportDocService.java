/*
 * Read-only service with one lookup of extension support document rows by locale. It wraps the DAO
 * call in a named transaction scope that commits on success. On any exception it logs, rolls back
 * and rethrows, and it always calls end in finally.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuExtnSupportDocDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuExtnSupportDocDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuExtnSupportDoc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class LuExtnSupportDocService extends com.ibm.ciolab.persistence.framework.service.DaoService implements
		ILuExtnSupportDocService, Serializable {

	private static final Logger logger = Logger
			.getLogger(LuExtnSupportDocService.class);

	public LuExtnSupportDocService() {
		super();
		// findByLocaleId casts dao to ILuExtnSupportDocDao, so it depends on the DAO set here.
		setDAO(new LuExtnSupportDocDao());
	}

	public Collection<LuExtnSupportDoc> findByLocaleId(final Long localeId)
			throws Exception {

		final Transaction transaction = Transaction.getInstance();
		// The scope key is a random long plus clock milliseconds as a string, reused for start,
		// commit or rollback, and end.
		final Long methodGuid = random.nextLong() + System.currentTimeMillis();
		final String methodName = methodGuid.toString();
		Collection<LuExtnSupportDoc> vos = new ArrayList<LuExtnSupportDoc>();
		try {
			transaction.start(methodName);

			// The collection returned is whatever the DAO yields for this locale.
			vos = ((ILuExtnSupportDocDao) dao).findByLocaleId(localeId);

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
