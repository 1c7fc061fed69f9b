/*
 * Service for ISR-IOEM relation lookup rows. It wraps each DAO call in a transaction scope named
 * by a random-plus-clock key, which commits on success and logs, rolls back and rethrows on
 * failure. insert first asks findByTypeDesc whether the description exists and throws
 * DuplicateRowException if it does, then runs the base insert. For a US-locale row it re-reads the
 * new row and sets its parent id to its own key before committing.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuIsrIoemRelationDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuIsrIoemRelationDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LocalizedLookupEntity;
import com.ibm.ciolab.staticforms.dealreg.entities.LuIsrIoemRelation;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class LuIsrIoemRelationService extends com.ibm.ciolab.persistence.framework.service.DaoService implements
        ILuIsrIoemRelationService, Serializable
{

	private static final Logger logger = Logger
			.getLogger(LuIsrIoemRelationService.class);

	public LuIsrIoemRelationService() {
		super();
		// The reads cast dao to ILuIsrIoemRelationDao, so this DAO must stay in place.
		setDAO(new LuIsrIoemRelationDao());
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
			// The same object is used as a LocalizedLookupEntity for locale and parent id and as a
			// LuIsrIoemRelation for its description.
			LocalizedLookupEntity luVo = (LocalizedLookupEntity) vo;

			final String typeDesc = ((LuIsrIoemRelation) vo).getTypeDesc();
			// verify that the typeDesc does not coincide with an existing record
			if (findByTypeDesc(typeDesc) != null) {
				// findByTypeDesc takes only the description, so an existing row in any locale with
				// the same text blocks the insert.
				throw new DuplicateRowException(
						"Another LuIsrIoemRelation already has the description["
								+ typeDesc + "].");
			}

			insertedKeyValue = super.insert(vo);
			// a US-locale record is its own parent
			if (luVo.getLocaleId().equals(LuLocale.ISO639_2_US_ID)) {
				// Example: a new key of 5 gives row 5 a parentId of 5, saved by update inside the
				// same scope. Non-US rows are left as inserted.
				luVo = (LocalizedLookupEntity) super.findByPk(new Object[] { insertedKeyValue });

				luVo.setParentId(insertedKeyValue);
				super.update(luVo);
			}
			// Committing only here ties the check, the insert and the parent update into a single
			// scope.
			transaction.commit(methodName);
		} catch (final Exception t) {
			logger.error(t);
			transaction.rollback(methodName);

			throw t;
		} finally {
			transaction.end(methodName);
		}
		return insertedKeyValue;
	}

	/**
	 * insert's duplicate test calls this method, and any non-null return is treated as a clash.
	 */
	public LuIsrIoemRelation findByTypeDesc(
			final String typeDesc) throws Exception {
		final Transaction transaction = Transaction.getInstance();
		final Long methodGuid = random.nextLong() + System.currentTimeMillis();
		final String methodName = methodGuid.toString();
		LuIsrIoemRelation vo = null;
		try {
			transaction.start(methodName);
			vo = ((ILuIsrIoemRelationDao)dao).findByTypeDesc(typeDesc);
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

	public Collection<LuIsrIoemRelation> findByLocaleId(final Long localeId)
			throws Exception {

		final Transaction transaction = Transaction.getInstance();
		final Long methodGuid = random.nextLong() + System.currentTimeMillis();
		final String methodName = methodGuid.toString();
		// Replaced by the DAO's result, which is returned as is.
		Collection<LuIsrIoemRelation> vos = new ArrayList<LuIsrIoemRelation>();
		try {
			transaction.start(methodName);

			vos = ((ILuIsrIoemRelationDao) dao).findByLocaleId(localeId);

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
