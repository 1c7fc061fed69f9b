/*
 * Manages opportunity-status lookup rows through an ILuOpportunityStatusDao installed in the
 * constructor. It adds a duplicate-checked insert, lookups by description or by locale, and a
 * parent-status update. Each public method follows one pattern: build a key from random.nextLong()
 * plus the current time, start the Transaction under that key, call the DAO or the inherited
 * DaoService methods, then commit. On any Exception it logs, rolls back and rethrows, and the
 * finally block ends the key on every exit. insert calls findByStatusDesc, which starts and ends
 * its own key while the outer key is still open.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuOpportunityStatusDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuOpportunityStatusDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LocalizedLookupEntity;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * <p>Title: LuOpportunityStatusService</p>
 *
 */
public class LuOpportunityStatusService extends DaoService implements ILuOpportunityStatusService, Serializable {
    private static final Logger logger = Logger.getLogger(LuOpportunityStatusService.class);

    public LuOpportunityStatusService() {
        super();
        // The later casts of the inherited dao field to ILuOpportunityStatusDao only succeed
        // because this instance is the one installed.
        ILuOpportunityStatusDao dao = new LuOpportunityStatusDao();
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
        // The long sum wraps on overflow, so the key string may begin with a minus sign; the same
        // string must be passed to all four Transaction calls.
        String methodName = methodGuid.toString();
        Long insertedKeyValue = null;
        try {
            transaction.start(methodName);
            // Both casts throw ClassCastException for any other entity type. That exception is
            // caught below, logged and rolled back before anything is written.
            LocalizedLookupEntity luVo = (LocalizedLookupEntity) vo;
            String statusDesc = ((LuOpportunityStatus) vo).getStatusDesc();
            // check for duplicate
            if (findByStatusDesc(statusDesc) != null) {
                // The check passes only the description, with no locale id. It runs before
                // super.insert, so a duplicate leaves the table untouched.
                throw new DuplicateRowException("Another LuOpportunityStatus already has the description[" + statusDesc + "].");
            }
            // super.insert yields the key of the new row, and this method also returns that key.
            insertedKeyValue = super.insert(vo);
            // EN_US is the parent record
            if (luVo.getLocaleId().equals(LuLocale.ISO639_2_US_ID)) {
                // For the US-locale row, the stored copy is read back by its key and that copy is
                // updated, so the row becomes its own parent: a row inserted as key 42 ends with
                // parentId 42. Rows in other locales keep the parentId the caller supplied.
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

    public LuOpportunityStatus findByStatusDesc(String statusDesc) throws Exception {
        Transaction transaction = Transaction.getInstance();
        // make sure we are starting with a fresh transaction id
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        LuOpportunityStatus vo = null;
        try {
            transaction.start(methodName);
            vo = ((ILuOpportunityStatusDao) dao).findByStatusDesc(statusDesc);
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

    public Collection<LuOpportunityStatus> findByLocaleId(Long localeId) throws Exception {
        Transaction transaction = Transaction.getInstance();
        // make sure we are starting with a fresh transaction id
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        // This empty list is replaced by the DAO result. If the DAO throws, the exception
        // propagates, so a caller never receives the placeholder.
        Collection<LuOpportunityStatus> vos = new ArrayList<LuOpportunityStatus>();
        try {
            transaction.start(methodName);
            vos = ((ILuOpportunityStatusDao) dao).findByLocaleId(localeId);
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

    /**
     * Passes all four arguments unchanged to the DAO inside one transaction, so a failure rolls
     * back whatever the DAO wrote under this key.
     */
    public void updateParentStatus(String registrationNumber, String tableName, Long opportunityStatusCde, String parentRequestId)
            throws Exception {
        Transaction transaction = Transaction.getInstance();
        // make sure we are starting with a fresh transaction id
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        try {
            transaction.start(methodName);
            ((ILuOpportunityStatusDao) dao).updateParentStatus(registrationNumber, tableName, opportunityStatusCde,
                    parentRequestId);
            transaction.commit(methodName);
        } catch (Exception t) {
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        } finally {
            transaction.end(methodName);
        }
    }

}
