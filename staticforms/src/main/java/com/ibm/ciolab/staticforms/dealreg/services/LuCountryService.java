/*
 * Maintains country lookup rows: it finds them by name or locale through a JDBC DAO and inserts a
 * row only when no row with that country name exists. Every method brackets its work in a named
 * transaction, and insert nests findByCountryName's transaction inside its own. For a row in the
 * LuLocale.ISO639_2_US_ID locale, insert then points the new row's parent id at its own key.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuCountryDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuCountryDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuCountry;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class LuCountryService extends DaoService implements ILuCountryService,
	Serializable {

    private static final Logger logger = Logger
	    .getLogger(LuCountryService.class);

    public LuCountryService() {
	super();

	setDAO(new LuCountryDao());
    }

    /**
     * Returns the generated key. An existing name raises DuplicateRowException; a vo that is not a
     * LuCountry, or that has a null locale id, raises a runtime exception. All three paths roll
     * back and rethrow.
     */
    @Override
    public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	Long insertedKeyValue = null;
	try {
	    transaction.start(methodName);

	    LuCountry luVo = (LuCountry) vo;
	    String countryName = luVo.getCountryName();
	    if (findByCountryName(countryName) != null) {
		throw new DuplicateRowException(
			"Another LuCountry already has the name[" + countryName
				+ "].");
	    }

	    // Passes the original vo; luVo refers to the same object, so either argument inserts the
	    // same row.
	    insertedKeyValue = super.insert(vo);

	    // if this is a translatable create, ensure parent points to self
	    if (luVo.getLocaleId().equals(LuLocale.ISO639_2_US_ID)) {
		// Loads the stored row by its new key and saves it with a parent id equal to that key,
		// e.g. key 7 gives parent 7.
		luVo = (LuCountry) super.findByPk(new Object[] { insertedKeyValue });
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
    public LuCountry findByCountryName(String countryName) throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	LuCountry vo = null;
	try {
	    transaction.start(methodName);
	    ILuCountryDao dao = (ILuCountryDao) this.dao;
	    vo = dao.findByCountryName(countryName);
	    transaction.commit(methodName);
	} catch (Exception t) {
	    logger.error(t);
	    transaction.rollback(methodName);
	    throw t;
	} finally {
	    transaction.end(methodName);
	}
	// insert treats any non-null result as a duplicate country name.
	return vo;
    }

    @Override
    public Collection<LuCountry> findByLocaleId(Long localeId) throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();
	Collection<LuCountry> vos = new ArrayList<LuCountry>();
	try {
	    transaction.start(methodName);
	    ILuCountryDao dao = (ILuCountryDao) this.dao;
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
