/*
 * Looks up locale rows through an LuLocaleDao that the constructor installs, returning either the
 * row whose name matches the argument or the row flagged as the default. The lookup reads every
 * row with the inherited findAll inside one keyed Transaction that is started, then committed or
 * rolled back, and is ended in the finally block on every exit.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.LuLocaleDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuLocale;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * <p>Title: LuLocaleService</p>
 *
 */
public class LuLocaleService extends DaoService implements ILuLocaleService, Serializable {

    private static final Logger logger = Logger.getLogger(LuLocaleService.class);

    public LuLocaleService() {
        super();
        // The inherited findAll reads through this DAO, so it must be in place before any lookup
        // runs.
        setDAO(new LuLocaleDao());
    }

    /**
     * Returns the locale with the given name, or the default locale when none matches.
     */
    public LuLocale findByLocaleNameWithDefault(String iso6392Code) throws Exception {
        Transaction transaction = Transaction.getInstance();
        // Adding a random long to the clock can wrap past Long.MAX_VALUE and give a negative
        // number; its decimal string is the key passed to start, commit, rollback and end.
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        LuLocale vo = null;
        try {
            transaction.start(methodName);
            Collection<LuLocale> all = findAll();
            Iterator<LuLocale> i = all.iterator();
            LuLocale defaultLocale = null;
            while (i.hasNext()) {
                vo = (LuLocale) i.next();
                // The match uses case-sensitive String.equals, and the first matching row returns
                // at once, committing before the finally block ends the key.
                if (vo.getLocaleName().equals(iso6392Code)) {
                    transaction.commit(methodName);
                    return vo;
                }
                // If several rows are flagged default, the last one read wins: rows fra(default),
                // deu(default), eng searched for "spa" return deu.
                if (vo.getDefaultLocale()) defaultLocale = vo;
            }
            // With no match and no default row, the exception is caught below, logged, rolled back
            // and rethrown.
            if (defaultLocale == null)
                throw new IllegalStateException("No LuLocale was declared as the default in the LU_LOCALE table in the database.");
            transaction.commit(methodName);
            return defaultLocale;
        } catch (Exception t) {
            logger.error(t);
            transaction.rollback(methodName);
            throw t;
        } finally {
            transaction.end(methodName);
        }
    }

}
