/*
 * Manages application-name lookup rows: it reads them by locale or by name through a JDBC DAO, and
 * inserts a row only when no row with that name exists. Each public method runs in its own named
 * transaction, and insert's duplicate check opens a further one inside insert's. A newly inserted
 * row whose locale id equals LuLocale.ISO639_2_US_ID is re-read and made its own parent.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuApplicationsListDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuApplicationsListDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuApplicationsList;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class LuApplicationsListService extends DaoService implements
	ILuApplicationsListService, Serializable {

    /**
     * Locale ids 1 and 2 as Long values, the type findByLocaleId accepts.
     */
    public static final Long LOCALE_ID_FOR_EN_US = new Long(1);
    public static final Long LOCALE_ID_FOR_FR_CA = new Long(2);

    private static final Logger logger = Logger
	    .getLogger(LuApplicationsListService.class);

    public LuApplicationsListService() {
	super();

	setDAO(new LuApplicationsListDao());
    }

    /**
     * Returns the new row's key. Throws DuplicateRowException for a name that already exists,
     * ClassCastException if vo is not a LuApplicationsList, and NullPointerException for a null
     * locale id; each of these rolls back and is rethrown.
     */
    @Override
    public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	Long insertedKeyValue = null;
	try {
	    transaction.start(methodName);

	    LuApplicationsList luVo = (LuApplicationsList) vo;
	    String applicationName = luVo.getApplicationName();
	    // The name goes to the DAO unchanged, even when null; any non-null match aborts the insert
	    // before super.insert runs.
	    if (findByApplicationName(applicationName) != null) {
		throw new DuplicateRowException(
			"Another LuApplications already has the name["
				+ applicationName + "].");
	    }

	    insertedKeyValue = super.insert(luVo);

	    // if this is a translatable create, ensure parent points to self
	    if (luVo.getLocaleId().equals(LuLocale.ISO639_2_US_ID)) {
		// Reloads the stored row by primary key and updates it, e.g. inserted key 42 gives parent
		// id 42. Rows of other locales keep whatever parent id the caller set.
		luVo = (LuApplicationsList) super
			.findByPk(new Object[] { insertedKeyValue });
		luVo.setParentId(insertedKeyValue);
		super.update(luVo);
	    }

	    // The commit follows the optional parent update, so both steps share this transaction's
	    // commit or rollback.
	    transaction.commit(methodName);
	    return insertedKeyValue;
	} catch (Exception t) {
	    logger.error(t);
	    transaction.rollback(methodName);
	    throw t;
	} finally {
	    transaction.end(methodName);
	}
    }

    @Override
    public Collection<LuApplicationsList> findByLocaleId(Long localeId)
	    throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	Collection<LuApplicationsList> vos = new ArrayList<LuApplicationsList>();
	try {
	    transaction.start(methodName);
	    ILuApplicationsListDao dao = (ILuApplicationsListDao) this.dao;
	    vos = dao.findByLocaleId(localeId);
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

    @Override
    public LuApplicationsList findByApplicationName(String applicationName)
	    throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	LuApplicationsList vo = null;
	try {
	    transaction.start(methodName);
	    ILuApplicationsListDao dao = (ILuApplicationsListDao) this.dao;
	    vo = dao.findByApplicationName(applicationName);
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
