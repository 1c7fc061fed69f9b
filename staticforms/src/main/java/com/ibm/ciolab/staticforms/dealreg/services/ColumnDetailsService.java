/*
 * Loads the column details for one grid id through the JDBC DAO the constructor installs. The read
 * is wrapped in a single transaction whose start, commit or rollback, and end share one string
 * key.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IColumnDetailsDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.ColumnDetailsDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ColumnDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class ColumnDetailsService extends DaoService implements
		IColumnDetailsService, Serializable {
	
	private static final Logger logger = Logger.getLogger(ColumnDetailsService.class);

	public ColumnDetailsService() {
		super();
		setDAO(new ColumnDetailsDao());
	}

	@Override
	public Collection<ColumnDetails> findByGridId(int gridId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		// The key is a random long plus current millis; if the sum overflows it wraps, and the
		// wrapped value is still used.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();

        Collection<ColumnDetails> vos = new ArrayList<ColumnDetails>();
        try {
        	transaction.start(methodName);
        	
            // The gridId is passed as given, and the DAO's result, even null, is returned as is.
            vos = ((IColumnDetailsDao) dao).findByGridId(gridId);

            transaction.commit(methodName);

        } catch (Exception t) {
        	logger.error(t);
            

            // The exception is logged and rolled back before being rethrown to the caller; end
            // still runs in finally.
            transaction.rollback(methodName);
            throw t;
        } finally {
        	transaction.end(methodName);
        }
        return vos;
	}
	
	

}
