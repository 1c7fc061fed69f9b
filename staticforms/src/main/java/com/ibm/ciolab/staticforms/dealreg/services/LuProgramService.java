/*
 * Serves program lookup rows through an ILuProgramDao that the constructor installs, with a
 * name-checked insert and finders by program name and by locale id. Every method obtains the
 * Transaction, derives a key from random.nextLong() plus the current time, and starts, commits and
 * ends under that key. On any Exception it logs, rolls back and rethrows. The insert path calls
 * findByProgramName first, and that call runs under a key of its own while the insert's key stays
 * open.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuProgramDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuProgramDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LocalizedLookupEntity;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProgram;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * <p>Title: LuProgramService</p>
 * <p>Description: Service class for looking up program information.</p>
 *
 */
public class LuProgramService extends DaoService implements ILuProgramService, Serializable {
    private static final Logger logger = Logger.getLogger(LuProgramService.class);

    public LuProgramService() {
        super();
        ILuProgramDao dao = new LuProgramDao();
        // Both finder methods cast the inherited dao field to ILuProgramDao, which holds only
        // because this object is set here.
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
        // The addition may overflow and wrap to a negative value; the resulting decimal string
        // ties together this call's start, commit, rollback and end.
        String methodName = methodGuid.toString();
        Long insertedKeyValue = null;
        try {
            transaction.start(methodName);
            // Casting to LocalizedLookupEntity and LuProgram throws ClassCastException for other
            // entities. The catch block logs it and rolls back.
            LocalizedLookupEntity luVo = (LocalizedLookupEntity) vo;
            String programName = ((LuProgram) vo).getProgramName();
            // check for duplicate
            if (findByProgramName(programName) != null) {
                // Thrown before super.insert, so a repeated program name never reaches the table.
                // The lookup uses the name alone, without a locale id.
                throw new DuplicateRowException("Another Program record already has the name[" + programName + "].");
            }
            insertedKeyValue = super.insert(vo);
            // EN_US is the parent record
            if (luVo.getLocaleId().equals(LuLocale.ISO639_2_US_ID)) {
                // For the US-locale row, the stored row is fetched by its new key and saved with
                // parentId set to that same key: an insert yielding key 15 ends with parentId 15.
                // Rows in other locales keep the caller's parentId.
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

    public LuProgram findByProgramName(String programName) throws Exception {
        Transaction transaction = Transaction.getInstance();
        // make sure we are starting with a fresh transaction id
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        LuProgram vo = null;
        try {
            transaction.start(methodName);
            vo = ((ILuProgramDao) dao).findByProgramName(programName);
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

    public Collection<LuProgram> findByLocaleId(Long localeId) throws Exception {
        Transaction transaction = Transaction.getInstance();
        // make sure we are starting with a fresh transaction id
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        // The DAO result replaces this empty list. An exception is rethrown rather than falling
        // back to it, so the placeholder is never returned.
        Collection<LuProgram> vos = new ArrayList<LuProgram>();
        try {
            transaction.start(methodName);
            vos = ((ILuProgramDao) dao).findByLocaleId(localeId);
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
