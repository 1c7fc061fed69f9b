/*
 * Wraps an account-check DAO so that each call runs in its own named transaction. Each call starts
 * the transaction, does the DAO work and commits; on any exception it logs, rolls back and
 * rethrows, and end always runs in finally.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IAccountCheckDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.AccountCheckDao;
import com.ibm.ciolab.staticforms.dealreg.entities.AccountCheck;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class AccountCheckService extends DaoService implements IAccountCheckService, Serializable {
	
	private static final Logger logger = Logger.getLogger(AccountCheckService.class);
	
	public AccountCheckService() {
		setDAO(new AccountCheckDao());
	}
	
	public Long insert(AccountCheck vo) throws Exception {
		// Unlike the finder below, this gets the transaction through the inherited connectionName
		// rather than through the no-argument getInstance.
		Transaction transaction = Transaction.getInstance(connectionName);
		// pseudo-unique key identifying this call's transaction scope
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Long insertedKeyValue = null;
		
		try {
			transaction.start(methodName);
			insertedKeyValue = dao.insert(vo);
			transaction.commit(methodName);
			
			// The return runs only after commit, and finally still calls end before the key
			// reaches the caller.
			return insertedKeyValue;
		} catch(Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
	}
	
	public AccountCheck findByAccountCheckNameIgnoreCase(String accountCheckName) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		AccountCheck vo = null;
		
		try {
			transaction.start(methodName);
			// The cast relies on the constructor having set a DAO that implements
			// IAccountCheckDao. Any other DAO throws ClassCastException, which the catch logs,
			// rolls back and rethrows.
			vo = ((IAccountCheckDao)dao).findByAccountCheckNameIgnoreCase(accountCheckName);
			transaction.commit(methodName);
		} catch(Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
		
		return vo;
	}
}
