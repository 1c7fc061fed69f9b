/*
 * Service for end-user classification lookup rows. It wraps each DAO call in a transaction scope
 * keyed by a random-plus-clock string, committing on success and logging, rolling back and
 * rethrowing on any exception. insert rejects a description that findByClassificationDesc already
 * finds, then runs the base insert. For a US-locale row it then re-reads the row and sets its
 * parent id to its own key. The reads cast the inherited dao to the interface type set in the
 * constructor.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuEnduserClassificationDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuEnduserClassificationDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LocalizedLookupEntity;
import com.ibm.ciolab.staticforms.dealreg.entities.LuEnduserClassification;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class LuEnduserClassificationService extends com.ibm.ciolab.persistence.framework.service.DaoService implements
		ILuEnduserClassificationService, Serializable {

	private static final Logger logger = Logger
			.getLogger(LuEnduserClassificationService.class);

	public LuEnduserClassificationService() {
		super();
		// Must be set before any method below runs, since each one casts dao to
		// ILuEnduserClassificationDao.
		setDAO(new LuEnduserClassificationDao());
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends GridCapableEntity> Long insert(final T vo)
			throws Exception {

		final Transaction transaction = Transaction.getInstance();
		final Long methodGuid = random.nextLong() + System.currentTimeMillis();
		final String methodName = methodGuid.toString();

		Long insertedKeyValue = null;
		try {
			transaction.start(methodName);
			// The entity is read as a LocalizedLookupEntity for locale and parent id and as a
			// LuEnduserClassification for the description. It must be both types, or the
			// ClassCastException is caught and the scope rolls back.
			LocalizedLookupEntity luVo = (LocalizedLookupEntity) vo;

			final String classificationDesc = ((LuEnduserClassification) vo)
					.getClassificationDesc();
			// verify that the classificationDesc does not coincide with an existing record
			if (findByClassificationDesc(classificationDesc) != null) {
				// The lookup takes only the description, with no locale argument, so a match from
				// any locale blocks the insert.
				throw new DuplicateRowException(
						"Another LuEnduserClassification already has the desc["
								+ classificationDesc + "].");
			}

			insertedKeyValue = super.insert(vo);
			// a US-locale record is its own parent
			if (luVo.getLocaleId().equals(LuLocale.ISO639_2_US_ID)) {
				// Example: the base insert returns 17, so row 17 is read, given parentId 17 and
				// updated, all inside the same scope.
				luVo = (LocalizedLookupEntity) super.findByPk(new Object[] { insertedKeyValue });

				luVo.setParentId(insertedKeyValue);
				super.update(luVo);
			}
			transaction.commit(methodName);
		} catch (final Exception t) {
			logger.error(t);
			// Rollback is issued for the whole scope, including when the failure comes after the
			// base insert has run.
			transaction.rollback(methodName);

			throw t;
		} finally {
			transaction.end(methodName);
		}
		return insertedKeyValue;
	}

	/**
	 * Serves as insert's duplicate test, where a non-null result means the description is already
	 * taken.
	 */
	public LuEnduserClassification findByClassificationDesc(
			final String classificationDesc) throws Exception {
		final Transaction transaction = Transaction.getInstance();
		final Long methodGuid = random.nextLong() + System.currentTimeMillis();
		final String methodName = methodGuid.toString();
		LuEnduserClassification vo = null;
		try {
			transaction.start(methodName);

			vo = ((ILuEnduserClassificationDao) dao).findByClassificationDesc(classificationDesc);
			transaction.commit(methodName);
		} catch (final Exception t) {
			logger.error(t);
			transaction.rollback(methodName);

			throw t;
		} finally {
			transaction.end(methodName);
		}
		return vo;
	}

	public Collection<LuEnduserClassification> findByLocaleId(final Long localeId)
			throws Exception {

		final Transaction transaction = Transaction.getInstance();
		final Long methodGuid = random.nextLong() + System.currentTimeMillis();
		final String methodName = methodGuid.toString();
		// This starting list is replaced by the DAO's result, which is returned unchanged.
		Collection<LuEnduserClassification> vos = new ArrayList<LuEnduserClassification>();
		try {
			transaction.start(methodName);

			vos = ((ILuEnduserClassificationDao) dao).findByLocaleId(localeId);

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
