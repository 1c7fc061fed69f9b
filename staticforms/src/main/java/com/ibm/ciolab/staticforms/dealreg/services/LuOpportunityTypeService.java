/*
 * Handles opportunity-type lookup rows through an ILuOpportunityTypeDao set in the constructor,
 * offering a duplicate-checked insert and lookups by description or by locale id. Each method
 * wraps its DAO work in a Transaction keyed by the string form of random.nextLong() plus the
 * clock. It commits on success, and on any Exception it logs, rolls back and rethrows, with end
 * called in finally. insert nests a call to findByOpportunityTypeDesc, which opens and closes its
 * own key before the outer insert continues.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuOpportunityTypeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuOpportunityTypeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LocalizedLookupEntity;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * <p>Title: LuOpportunityTypeService</p>
 * <p>Description: Service class supporting data access to opportunity types.</p>
 *
 */
public class LuOpportunityTypeService extends DaoService implements ILuOpportunityTypeService, Serializable {
    private static final Logger logger = Logger.getLogger(LuOpportunityTypeService.class);

    public LuOpportunityTypeService() {
        super();
        // The casts of the inherited dao field in the finder methods depend on this being an
        // ILuOpportunityTypeDao.
        ILuOpportunityTypeDao dao = new LuOpportunityTypeDao();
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
        // Because the sum can wrap past Long.MAX_VALUE, the key may be negative; only its string
        // form is used, as the argument to every Transaction call below.
        String methodName = methodGuid.toString();
        Long insertedKeyValue = null;
        try {
            transaction.start(methodName);
            // A vo that is not both a LocalizedLookupEntity and an LuOpportunityType fails here
            // with ClassCastException, which is caught, logged and rolled back.
            LocalizedLookupEntity luVo = (LocalizedLookupEntity) vo;
            String opportunityTypeDesc = ((LuOpportunityType) vo).getOpportunityTypeDesc();
            // The duplicate test looks up by description alone, before any insert, so a clash
            // throws DuplicateRowException with nothing written.
            if (findByOpportunityTypeDesc(opportunityTypeDesc) != null) {
                throw new DuplicateRowException("Another Opportunity Type Desc record already has the description[" + opportunityTypeDesc
                        + "].");
            }
            // The inherited insert supplies the new row's key, which becomes this method's return
            // value.
            insertedKeyValue = super.insert(vo);
            // EN_US is the parent record
            if (luVo.getLocaleId().equals(LuLocale.ISO639_2_US_ID)) {
                // Only a US-locale row is reread by its new key and updated so that its parentId
                // equals that key, for example key 7 gives parentId 7. The reread copy, not the
                // caller's object, is what gets saved.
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

    public LuOpportunityType findByOpportunityTypeDesc(String opportunityTypeDesc) throws Exception {
        Transaction transaction = Transaction.getInstance();
        // make sure we are starting with a fresh transaction id
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        LuOpportunityType vo = null;
        try {
            transaction.start(methodName);
            vo = ((ILuOpportunityTypeDao) dao).findByOpportunityTypeDesc(opportunityTypeDesc);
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

    /**
     * @see com.ibm.ciolab.staticforms.dealreg.services.ILuOpportunityTypeService#findByLocaleId(java.lang.Long)
     */
    public Collection<LuOpportunityType> findByLocaleId(Long localeId) throws Exception {
        Transaction transaction = Transaction.getInstance();
        // make sure we are starting with a fresh transaction id
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        // The ArrayList is overwritten by whatever the DAO returns. On failure the exception is
        // rethrown, so this empty list never reaches a caller.
        Collection<LuOpportunityType> vos = new ArrayList<LuOpportunityType>();
        try {
            transaction.start(methodName);
            vos = ((ILuOpportunityTypeDao) dao).findByLocaleId(localeId);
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
