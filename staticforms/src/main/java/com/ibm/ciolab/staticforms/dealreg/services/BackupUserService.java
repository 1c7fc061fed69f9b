/*
 * Offers two backup-user lookups keyed by time-off id. Each runs in its own transaction, named by
 * a random long plus the current time. Each starts the transaction, queries the DAO and commits;
 * on failure it logs, rolls back and rethrows, and end always runs in finally.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IBackupUserDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BackupUserDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BackupUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class BackupUserService extends DaoService implements IBackupUserService, Serializable {
	
	private static final Logger logger = Logger.getLogger(BackupUserService.class);
	
	public BackupUserService() {
		setDAO(new BackupUserDao());
	}
	
	public Collection<BackupUser> findByTimeoffId(Long timeoffId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<BackupUser> vos = new ArrayList<BackupUser>();
		
		try {
			transaction.start(methodName);
			// The DAO's collection replaces the pre-built list, so the caller gets exactly what
			// the DAO returns.
			vos = ((IBackupUserDao)dao).findByTimeoffId(timeoffId);
			transaction.commit(methodName);
		} catch(Exception t) {
			logger.error(t);
			transaction.rollback(methodName);
			throw t;
		} finally {
			transaction.end(methodName);
		}
		
		return vos;
	}
	
	/**
	 * Narrows the lookup to one user within a time-off record and returns whatever single record
	 * the DAO yields.
	 */
	public BackupUser findByTimeoffIdAndUserId(Long ibmUserTimeoffId, Long userId) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		BackupUser vo = null;
		
		try {
			transaction.start(methodName);
			// The cast works only while the DAO set in the constructor implements IBackupUserDao.
			// Otherwise the ClassCastException is logged, rolled back and rethrown like any other
			// failure.
			vo = ((IBackupUserDao)dao).findByTimeoffIdAndUserId(ibmUserTimeoffId, userId);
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
