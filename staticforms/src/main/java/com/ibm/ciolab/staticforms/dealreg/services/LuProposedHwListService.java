/*
 * Maintains proposed-hardware lookup rows through an ILuProposedHwListDao installed by the
 * constructor. It provides an insert that rejects repeated descriptions, plus finders by
 * description and by locale id. Each method runs its DAO calls in a Transaction keyed by the
 * decimal string of random.nextLong() plus the clock. It commits on success, and on any Exception
 * it logs, rolls back and rethrows, with end called in finally. Inside insert, findByHwDesc starts
 * and ends its own key while the insert's key is open.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuProposedHwListDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuProposedHwListDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LocalizedLookupEntity;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProposedHwList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * <p>Title: LuProposedHwListService</p>
 *
 */
public class LuProposedHwListService extends DaoService implements ILuProposedHwListService, Serializable {
    private static final Logger logger = Logger.getLogger(LuProposedHwListService.class);

    public LuProposedHwListService() {
        super();
        ILuProposedHwListDao dao = new LuProposedHwListDao();
        // The finder methods cast the inherited dao field to ILuProposedHwListDao, which relies on
        // this instance.
        setDAO(dao);
    }

    /* (non-Javadoc)
     * @see com.ibm.ciolab.persistence.framework.service.DaoService#insert(TT)
     */
    @Override
    public <T extends GridCapableEntity> Long insert(T vo) throws Exception {
        Transaction transaction = Transaction.getInstance();
        // make sure we are starting with a fresh transaction id
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        // The sum wraps on overflow, so the key can be negative; it serves only as the shared
        // argument to start, commit, rollback and end.
        String methodName = methodGuid.toString();
        Long insertedKeyValue = null;
        try {
            transaction.start(methodName);
            // Any vo that is not a LocalizedLookupEntity and an LuProposedHwList throws
            // ClassCastException here, which is logged and rolled back.
            LocalizedLookupEntity luVo = (LocalizedLookupEntity) vo;
            String hwDesc = ((LuProposedHwList) vo).getHwDesc();
            // The description is checked on its own, with no locale id, and before the insert, so
            // a repeat throws DuplicateRowException and writes nothing.
            if (findByHwDesc(hwDesc) != null) {
                throw new DuplicateRowException("Another ProposedHwList record already has the description[" + hwDesc + "].");
            }
            // The key returned by the inherited insert is passed back to the caller.
            insertedKeyValue = super.insert(vo);
            // EN_US is the parent record
            if (luVo.getLocaleId().equals(LuLocale.ISO639_2_US_ID)) {
                // A US-locale row is read back by its key and saved with its parentId equal to
                // that key, for example key 3 gives parentId 3. The saved copy is the one just
                // read, not the caller's vo; other locales keep the caller's parentId.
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

    public LuProposedHwList findByHwDesc(String hwDesc) throws Exception {
        Transaction transaction = Transaction.getInstance();
        // make sure we are starting with a fresh transaction id
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        LuProposedHwList vo = null;
        try {
            transaction.start(methodName);
            vo = ((ILuProposedHwListDao) dao).findByHwDesc(hwDesc);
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

    public Collection<LuProposedHwList> findByLocaleId(Long localeId) throws Exception {
        Transaction transaction = Transaction.getInstance();
        // make sure we are starting with a fresh transaction id
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        // Overwritten by the DAO's collection. Since failures are rethrown, this empty list is
        // never handed to a caller.
        Collection<LuProposedHwList> vos = new ArrayList<LuProposedHwList>();
        try {
            transaction.start(methodName);
            vos = ((ILuProposedHwListDao) dao).findByLocaleId(localeId);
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
