/*
 * Wraps the winning-percentage lookup DAO in transactional service calls. findByLocaleId and
 * insert each start the shared Transaction under a generated name. They commit on success, or log,
 * roll back and rethrow on failure, and they end the transaction in finally. insert performs no
 * duplicate check. It stores the row and, for the US locale, sets the new row's parent id to its
 * own key.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuWinningPercentageDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuWinningPercentageDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LocalizedLookupEntity;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;
import com.ibm.ciolab.staticforms.dealreg.entities.LuWinningPercentage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * @class LuWinningPercentageService is a data access service for LuWinningPercentage lookup entries.
 */
@SuppressWarnings("serial")
public class LuWinningPercentageService extends DaoService implements ILuWinningPercentageService, Serializable {

    /**
     * Set up an instance of Logger for this class's use.
     */
    private static final Logger logger = Logger.getLogger(LuWinningPercentageService.class);


    /**
     * No-args constructor
     */
    public LuWinningPercentageService() {
        super();
        // findByLocaleId casts this.dao to ILuWinningPercentageDao, so it relies on this DAO being
        // installed here.
        this.setDAO( new LuWinningPercentageDao() );
    }


    /* (non-Javadoc)
     * @see com.ibm.ciolab.staticforms.dealreg.services.ILuWinningPercentageService#findByLocaleId(java.lang.Long)
     */
    public Collection<LuWinningPercentage> findByLocaleId(Long localeId) throws Exception {
        Transaction transaction = Transaction.getInstance();
        // A random long plus the clock, wrapping on overflow, gives the name that links start,
        // commit or rollback, and end for this call.
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        // A null from the DAO replaces this list and is returned as null.
        Collection<LuWinningPercentage> vos = new ArrayList<LuWinningPercentage>();
        
        try {
            transaction.start(methodName);

            vos = ((ILuWinningPercentageDao)this.dao).findByLocaleId(localeId);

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


    /* (non-Javadoc)
     * @see com.ibm.ciolab.persistence.framework.service.IGenericService#insert(com.ibm.ciolab.persistence.framework.GridCapableEntity)
     */
    @Override
    public <T extends GridCapableEntity> Long insert(T vo) throws Exception {

        Transaction transaction = Transaction.getInstance();
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        Long insertedKeyValue = null;

        try {
            transaction.start(methodName);
            
            LocalizedLookupEntity luVo = (LocalizedLookupEntity) vo;

            insertedKeyValue = super.insert(vo);

            // For the US locale, the row just written is reloaded by its key and updated so that
            // its parent id is that key. Example: key 15 gives parent id 15. A null locale id
            // throws NullPointerException, and the insert is rolled back.
            if (luVo.getLocaleId().equals(LuLocale.ISO639_2_US_ID)) {
                luVo = (LocalizedLookupEntity) super.findByPk(new Object[]{insertedKeyValue});
                luVo.setParentId(insertedKeyValue);
                super.update(luVo);
            }

            transaction.commit(methodName);
        } catch (Exception t) {
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        } finally {
            transaction.end(methodName);
        }

        return insertedKeyValue;
    }


}
