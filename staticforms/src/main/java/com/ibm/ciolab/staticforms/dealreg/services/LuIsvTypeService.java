/*
 * Service for ISV type lookup rows. Each method runs its DAO call inside a transaction scope named
 * by a random-plus-clock key, committing on success and logging, rolling back and rethrowing on
 * any exception. insert rejects a description that findByTypeDesc already finds, then runs the
 * base insert. For a US-locale row it then re-reads the row and sets its parent id to its own key.
 * The reads cast dao to the concrete LuIsvTypeDao class.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuIsvTypeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LocalizedLookupEntity;
import com.ibm.ciolab.staticforms.dealreg.entities.LuIsvType;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class LuIsvTypeService extends com.ibm.ciolab.persistence.framework.service.DaoService implements
ILuIsvTypeService, Serializable {

	private static final Logger logger = Logger
			.getLogger(LuIsvTypeService.class);

	public LuIsvTypeService() {
		super();
		// Both reads cast dao to the concrete LuIsvTypeDao, so replacing it with any other class
		// would throw ClassCastException.
		setDAO(new LuIsvTypeDao());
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
			LocalizedLookupEntity luVo = (LocalizedLookupEntity) vo;

			// The description comes from getIsvTypeDesc and is checked with findByTypeDesc before
			// anything is written.
			final String typeDesc = ((LuIsvType) vo).getIsvTypeDesc();
			// verify that the typeDesc does not coincide with an existing record
			if (findByTypeDesc(typeDesc) != null) {
				// The check passes only the description, so a match in any locale stops the
				// insert.
				throw new DuplicateRowException(
						"Another LuIsvType already has the description["
								+ typeDesc + "].");
			}

			insertedKeyValue = super.insert(vo);
			// a US-locale record is its own parent
			if (luVo.getLocaleId().equals(LuLocale.ISO639_2_US_ID)) {
				// Example: the base insert returns 8, so row 8 is read, its parentId set to 8 and
				// updated before commit.
				luVo = (LocalizedLookupEntity) super.findByPk(new Object[] { insertedKeyValue });

				luVo.setParentId(insertedKeyValue);
				super.update(luVo);
			}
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

	public Collection<LuIsvType> findByLocaleId(final Long localeId)
			throws Exception {

		final Transaction transaction = Transaction.getInstance();
		final Long methodGuid = random.nextLong() + System.currentTimeMillis();
		final String methodName = methodGuid.toString();
		Collection<LuIsvType> vos = new ArrayList<LuIsvType>();
		try {
			transaction.start(methodName);

			// The DAO's collection for the locale is returned unchanged after commit.
			vos = ( (LuIsvTypeDao)dao ).findByLocaleId(localeId);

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

	/**
	 * Returns the DAO's match for the description. insert treats any non-null result as a
	 * duplicate.
	 */
	public LuIsvType findByTypeDesc(
			final String isvTypeDesc) throws Exception {
		final Transaction transaction = Transaction.getInstance();
		final Long methodGuid = random.nextLong() + System.currentTimeMillis();
		final String methodName = methodGuid.toString();
		LuIsvType vo = null;
		try {
			transaction.start(methodName);

			vo = ((LuIsvTypeDao) dao).findByTypeDesc(isvTypeDesc);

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
}
