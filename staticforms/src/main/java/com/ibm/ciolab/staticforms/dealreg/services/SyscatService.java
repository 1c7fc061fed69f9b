/*
 * Lists lookup tables: it asks SyscatDao for them and then appends seven fixed table names, all
 * inside one named transaction.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.staticforms.dealreg.dao.ISyscatDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.SyscatDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Syscat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import org.apache.log4j.Logger;

/**
 * Does not extend DaoService, so it keeps its own dao and random fields.
 */
public class SyscatService implements ISyscatService {

	private static final Logger logger = Logger.getLogger(SyscatService.class);

	protected ISyscatDao dao;
	/**
	 * Seeded from System.nanoTime and used only to build transaction keys.
	 */
	protected Random random = new Random( System.nanoTime() );
	
	public SyscatService() {
		super();
		dao = new SyscatDao();
	}
	
	public Collection<Syscat> findAllLuTables() throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<Syscat> vos = new ArrayList<Syscat>();
		try {
			transaction.start( methodName );
			 vos = dao.findAllLuTables();
			 // The fixed names are appended after the query without a duplicate check, and adding
			 // requires the DAO to return a mutable collection; an unmodifiable one would throw,
			 // causing rollback.
			 vos.add(new Syscat("CUSTOMER"));
			 vos.add(new Syscat("ACCOUNT_CHECK"));
			 vos.add(new Syscat("ACCOUNT_CHECK_REVIEWER"));
			 vos.add(new Syscat("CUSTOMER_BY_PROGRAM"));
			 vos.add(new Syscat("IBM_USER"));
			 vos.add(new Syscat("ROLE"));			 
			 vos.add(new Syscat("USER_ROLE"));
			transaction.commit( methodName );
		} catch( Exception t ) {
			logger.error( t );
			transaction.rollback( methodName );
			throw t;
		} finally {
			transaction.end( methodName );
		}
		return vos;
	}
	
	
}
