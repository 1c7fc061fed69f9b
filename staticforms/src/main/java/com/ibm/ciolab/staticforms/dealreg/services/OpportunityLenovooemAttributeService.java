/*
 * Loads Lenovo OEM attributes for a request inside a named transaction from the shared
 * Transaction. findByRequestId starts the transaction, returns the DAO's collection for the
 * request id and commits. On any exception it logs, rolls back and rethrows, and it always ends
 * the transaction in finally.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLenovooemAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLenovooemAttributeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * OpportunityLenovooemAttributeService is a data access service for opportunity Lenovo OEM attributes.
 */
@SuppressWarnings("serial")
public class OpportunityLenovooemAttributeService extends DaoService implements IOpportunityLenovooemAttributeService, Serializable {
    /**
     * Set up an instance of Logger for this class's use.
     */
    private static final Logger logger = Logger.getLogger(OpportunityLenovooemAttributeService.class);

    /**
     * No-args constructor
     */
    public OpportunityLenovooemAttributeService() {
        super();
        // findByRequestId casts this.dao to IOpportunityLenovooemAttributeDao, so it relies on
        // this DAO.
        this.setDAO( new OpportunityLenovooemAttributeDao() );
    }

    public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception{

        Transaction transaction = Transaction.getInstance();
        // The random-plus-clock sum, which wraps on overflow, names this call for start, commit or
        // rollback, and end.
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        // This empty list is replaced by the DAO's return value, so a null from the DAO reaches
        // the caller.
        Collection<OpportunityAttribute> vos = new ArrayList<OpportunityAttribute>();

        try {
            transaction.start(methodName);

            vos = ((IOpportunityLenovooemAttributeDao)this.dao).findByRequestId(requestId);

            transaction.commit(methodName);

        } catch (Exception t) {
            logger.error(t);
            transaction.rollback(methodName);
            // The exception is rethrown unchanged after the rollback, and finally still ends the
            // transaction.
            throw t;
        } finally {
            transaction.end(methodName);
        }
        return vos;
    }
}
