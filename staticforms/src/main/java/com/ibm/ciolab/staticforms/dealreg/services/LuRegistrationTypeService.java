/*
 * Provides registration-type lookup rows through an ILuRegistrationTypeDao installed by the
 * constructor, with a finder by registration type, an insert that refuses a type already present,
 * and a finder by locale id. All three methods share one shape: build a key from random.nextLong()
 * plus the current time, start the Transaction with it, run the DAO or DaoService calls, and
 * commit. On any Exception they log, roll back and rethrow, and end is called in finally. insert
 * calls findByRegType, which uses a key of its own inside the insert's transaction.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuRegistrationTypeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuRegistrationTypeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LocalizedLookupEntity;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;
import com.ibm.ciolab.staticforms.dealreg.entities.LuRegistrationType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * <p>Title: LuRegistrationTypeService</p>
 * <p>Description: Service class for looking up registration-type information.</p>
 *
 */
public class LuRegistrationTypeService extends DaoService implements ILuRegistrationTypeService, Serializable {
    private static final Logger logger = Logger.getLogger(LuRegistrationTypeService.class);

    public LuRegistrationTypeService() {
        super();
        ILuRegistrationTypeDao dao = new LuRegistrationTypeDao();
        // findByRegType and findByLocaleId cast the inherited dao field to ILuRegistrationTypeDao,
        // so this assignment must precede them.
        setDAO(dao);
    }

    public LuRegistrationType findByRegType(String regType) throws Exception {
        Transaction transaction = Transaction.getInstance();
        // make sure we are starting with a fresh transaction id
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        // Long addition may wrap to a negative value; the string is the key that start, commit,
        // rollback and end must all receive.
        String methodName = methodGuid.toString();
        LuRegistrationType vo = null;
        try {
            transaction.start(methodName);
            // A null result means no row has this type, and insert relies on that null to allow
            // the write.
            vo = ((ILuRegistrationTypeDao) dao).findByRegType(regType);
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

    /* (non-Javadoc)
     * @see com.ibm.ciolab.persistence.framework.service.DaoService#insert(TT)
     */
    @Override
    public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
        Transaction transaction = Transaction.getInstance();
        // make sure we are starting with a fresh transaction id
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        Long insertedKeyValue = null;
        try {
            transaction.start(methodName);
            // Both casts raise ClassCastException for any other entity type; that exception is
            // logged and rolled back before any write.
            LocalizedLookupEntity luVo = (LocalizedLookupEntity) vo;
            String regType = ((LuRegistrationType) vo).getRegType();
            // The lookup is by type alone, with no locale id, and happens before super.insert, so
            // a repeat throws DuplicateRowException with the table unchanged.
            if (findByRegType(regType) != null) {
                throw new DuplicateRowException("Another RegistrationType record already has the description[" + regType + "].");
            }
            // The inherited insert returns the generated key, and this method returns it too.
            insertedKeyValue = super.insert(vo);
            // EN_US is the parent record
            if (luVo.getLocaleId().equals(LuLocale.ISO639_2_US_ID)) {
                // When the locale is US, the new row is reread by its key and updated with
                // parentId equal to that key, so key 9 yields parentId 9. Other locales keep the
                // caller's parentId.
                luVo = (LocalizedLookupEntity) super.findByPk(new Object[] { insertedKeyValue });
                // point the parentId back to the main inserted record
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

    public Collection<LuRegistrationType> findByLocaleId(Long localeId) throws Exception {
        Transaction transaction = Transaction.getInstance();
        // make sure we are starting with a fresh transaction id
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        // The DAO result takes this list's place. A thrown exception propagates instead, so the
        // empty placeholder is never returned.
        Collection<LuRegistrationType> vos = new ArrayList<LuRegistrationType>();
        try {
            transaction.start(methodName);
            vos = ((ILuRegistrationTypeDao) dao).findByLocaleId(localeId);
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
