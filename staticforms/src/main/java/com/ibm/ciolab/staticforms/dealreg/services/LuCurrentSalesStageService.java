/*
 * Handles current-sales-stage lookup rows: it reads them by description or locale through a JDBC
 * DAO and inserts a row only when its description is not already present. Each public method runs
 * in its own named Transaction with start, commit or rollback, and end. On insert, the entity is
 * used both as a LocalizedLookupEntity, for locale and parent id, and as a LuCurrentSalesStage,
 * for the description. A row in the LuLocale.ISO639_2_US_ID locale is re-read and made its own
 * parent.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuCurrentSalesStageDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuCurrentSalesStageDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LocalizedLookupEntity;
import com.ibm.ciolab.staticforms.dealreg.entities.LuCurrentSalesStage;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class LuCurrentSalesStageService extends DaoService implements
	ILuCurrentSalesStageService, Serializable {

    private static final Logger logger = Logger
	    .getLogger(LuCurrentSalesStageService.class);

    public LuCurrentSalesStageService() {
	super();

	setDAO(new LuCurrentSalesStageDao());
    }

    /**
     * Returns the inserted key. A duplicate description, a vo of the wrong type or a null locale
     * id ends in rollback and the exception is rethrown.
     */
    @Override
    public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	Long insertedKeyValue = null;
	try {
	    transaction.start(methodName);

	    // Both casts must succeed, so vo has to be a LuCurrentSalesStage that is also a
	    // LocalizedLookupEntity; otherwise a ClassCastException rolls back the call.
	    LocalizedLookupEntity luVo = (LocalizedLookupEntity) vo;
	    String salesStageDesc = ((LuCurrentSalesStage) vo)
		    .getSalesStageDesc();
	    // findBySalesStageDesc opens its own named transaction inside this one; any non-null match
	    // aborts the insert before anything is inserted.
	    if (findBySalesStageDesc(salesStageDesc) != null) {
		throw new DuplicateRowException(
			"Another LuCurrentSalesStage already has the desc["
				+ salesStageDesc + "].");
	    }

	    insertedKeyValue = super.insert(vo);

	    // if this is a translatable create, ensure parent points to self
	    if (luVo.getLocaleId().equals(LuLocale.ISO639_2_US_ID)) {
		// Reloads the new row by key, sets its parent id to that key and updates it, e.g. key 15
		// gives parent 15.
		luVo = (LocalizedLookupEntity) super
			.findByPk(new Object[] { insertedKeyValue });
		luVo.setParentId(insertedKeyValue);
		super.update(luVo);
	    }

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
    public LuCurrentSalesStage findBySalesStageDesc(String salesStageDesc)
	    throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	LuCurrentSalesStage vo = null;
	try {
	    transaction.start(methodName);
	    ILuCurrentSalesStageDao dao = (ILuCurrentSalesStageDao) this.dao;
	    vo = dao.findBySalesStageDesc(salesStageDesc);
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

    @Override
    public Collection<LuCurrentSalesStage> findByLocaleId(Long localeId)
	    throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	Collection<LuCurrentSalesStage> vos = new ArrayList<LuCurrentSalesStage>();
	try {
	    transaction.start(methodName);
	    ILuCurrentSalesStageDao dao = (ILuCurrentSalesStageDao) this.dao;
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
}
