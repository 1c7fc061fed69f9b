/*
 * Reads roles from RoleDao, either by role name or by an email address passed to
 * findRolesForIbmUser; each lookup runs in its own named transaction, and any exception is logged,
 * rolled back and rethrown to the caller.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IRoleDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.RoleDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Role;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class RoleService extends DaoService implements IRoleService, Serializable {

	private static final Logger logger = Logger.getLogger(RoleService.class);

	/**
	 * setDAO must install a RoleDao here because both finders cast the inherited dao field to
	 * IRoleDao.
	 */
	public RoleService() {
		super();
		setDAO(new RoleDao());
	}
	
	/**
	 * Returns the DAO's collection for this role name as it is, without filtering.
	 */
	public Collection<Role> findRolesByName(String roleName) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<Role> vos = new ArrayList<Role>();
		try {
			transaction.start( methodName );
			 vos = ((IRoleDao) this.dao).findRolesByName(roleName);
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
	
	/**
	 * Same transaction pattern as findRolesByName, but keyed on an email address; a failed lookup
	 * never returns the initial empty list, since the exception propagates.
	 */
	public Collection<Role> findRolesForIbmUser(String emailAddr) throws Exception {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		Collection<Role> vos = new ArrayList<Role>();
		try {
			transaction.start( methodName );
			 vos = ((IRoleDao) this.dao).findRolesForIbmUser(emailAddr);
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
