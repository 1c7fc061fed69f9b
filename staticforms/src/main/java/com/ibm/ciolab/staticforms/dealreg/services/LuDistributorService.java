/*
 * Service for distributor lookup rows. It wraps each DAO call in a named transaction scope and
 * adds a duplicate check and parent linking to insert. Each public method builds a scope key from
 * the inherited random plus the clock, starts the scope, calls the DAO set in the constructor and
 * commits. On any exception it logs, rolls back and rethrows, and it ends the scope in finally
 * either way. insert calls findByDistributorNameProgramCountry before the base insert, so the
 * check opens and closes its own scope while the insert scope is still started. After insertion a
 * US-locale row is re-read and updated so that its parent id equals its own key.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.ILuDistributorDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuDistributorDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuDistributor;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class LuDistributorService extends com.ibm.ciolab.persistence.framework.service.DaoService implements
        ILuDistributorService, Serializable
{

    private static final Logger logger = Logger.getLogger(LuDistributorService.class);

    public LuDistributorService()
    {
        super();
        // The methods below cast the inherited dao to ILuDistributorDao, so it must be set here. A
        // DAO of another type would make those casts throw ClassCastException.
        setDAO(new LuDistributorDao());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends GridCapableEntity> Long insert(final T vo) throws Exception
    {
        final Transaction transaction = Transaction.getInstance();
        // The key is a random long plus the current time in milliseconds. Long addition wraps on
        // overflow, so the value can be negative. The same string has to reach start, commit or
        // rollback, and end.
        final Long methodGuid = random.nextLong() + System.currentTimeMillis();
        final String methodName = methodGuid.toString();
        Long insertedKeyValue = null;
        try
        {
            transaction.start(methodName);
            LuDistributor dVo = (LuDistributor) vo;
            final String distributorName = ((LuDistributor) vo).getDistributorName();
            // verify that the distributorName does not coincide with an existing record
            if (findByDistributorNameProgramCountry(dVo.getDistributorName(), dVo.getProgramCde(), dVo.getCountryCde()) != null)
            {
                // Uniqueness is judged on name, program code and country code together. The
                // message shows the country and program names rather than the codes that were
                // matched.
                throw new DuplicateRowException("Another LuDistributor already has the name[" + distributorName + "] country[" + dVo.getCountryName() + "] and program[" + dVo.getProgramName() + "].");
            }

            // The base insert returns the new key, which the US-locale branch below needs to set
            // the parent id.
            insertedKeyValue = super.insert(vo);
            // a US-locale record is its own parent
            if (dVo.getLocaleId().equals(LuLocale.ISO639_2_US_ID))
            {
                // Example: the base insert returns 42, so row 42 is read back, given parentId 42
                // and updated. Rows in other locales keep whatever parentId they were given.
                dVo = (LuDistributor) super.findByPk(new Object[]
                { insertedKeyValue });

                dVo.setParentId(insertedKeyValue);
                super.update(dVo);
            }
            // Commit is reached only after the duplicate check, the insert and any parent update
            // all succeed. A failure in any of them goes to the catch and rolls back the scope
            // instead.
            transaction.commit(methodName);
        }
        catch (final Exception t)
        {
            // The same exception is rethrown after rollback, so callers see the
            // DuplicateRowException or the DAO's error, and nothing is returned on failure.
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        }
        finally
        {
            // Runs after both commit and rollback, so the scope started above is always ended.
            transaction.end(methodName);
        }
        return insertedKeyValue;
    }

    /**
     * insert uses this as its duplicate test and treats any non-null result as an existing record
     * with the same three values.
     */
    public LuDistributor findByDistributorNameProgramCountry(final String distributorName, final Long programCode, final Long countryCode)
            throws Exception
    {
        final Transaction transaction = Transaction.getInstance();
        final Long methodGuid = random.nextLong() + System.currentTimeMillis();
        final String methodName = methodGuid.toString();
        LuDistributor vo = null;
        try
        {
            transaction.start(methodName);

            vo = ((ILuDistributorDao) dao).findByDistributorNameProgramCountry(distributorName, programCode, countryCode);
            transaction.commit(methodName);
        }
        catch (final Exception t)
        {
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        }
        finally
        {
            transaction.end(methodName);
        }
        return vo;
    }

    public Collection<LuDistributor> findByLocaleId(final Long localeId) throws Exception
    {
        final Transaction transaction = Transaction.getInstance();
        final Long methodGuid = random.nextLong() + System.currentTimeMillis();
        final String methodName = methodGuid.toString();
        // The collection returned is the DAO's own result, passed through unchanged after commit.
        Collection<LuDistributor> vos = new ArrayList<LuDistributor>();
        try
        {
            transaction.start(methodName);
            vos = ((ILuDistributorDao) dao).findByLocaleId(localeId);
            transaction.commit(methodName);
        }
        catch (final Exception t)
        {
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        }
        finally
        {
            transaction.end(methodName);
        }
        return vos;
    }

    /**
     * Same scope pattern as findByLocaleId, delegating to the DAO's getUniqDistributorNames for
     * the given locale. The DAO's result is returned as is.
     */
    public Collection<LuDistributor> getUniqDistributorNames(final Long localeId) throws Exception
    {
        final Transaction transaction = Transaction.getInstance();
        final Long methodGuid = random.nextLong() + System.currentTimeMillis();
        final String methodName = methodGuid.toString();
        Collection<LuDistributor> vos = new ArrayList<LuDistributor>();
        try
        {
            transaction.start(methodName);
            vos = ((ILuDistributorDao) dao).getUniqDistributorNames(localeId);
            transaction.commit(methodName);
        }
        catch (final Exception t)
        {
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        }
        finally
        {
            transaction.end(methodName);
        }
        return vos;
    }

}
