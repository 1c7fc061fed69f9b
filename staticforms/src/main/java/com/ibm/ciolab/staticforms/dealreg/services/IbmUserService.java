/*
 * Runs each IbmUser lookup in its own framework Transaction around the IbmUserDao that the
 * constructor installs. Every public method builds a pseudo-random name, starts the transaction
 * under it, calls the matching DAO query, commits and returns the result. On any exception it
 * logs, rolls back under the same name and rethrows, and the finally block ends the transaction on
 * both paths. Lookups cover email address, a role, an exclusive role and any role.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IIbmUserDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.IbmUserDao;
import com.ibm.ciolab.staticforms.dealreg.entities.IbmUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class IbmUserService extends DaoService implements IIbmUserService, Serializable {

	/**
	 * Static, so it is not part of the serialized state of this Serializable service.
	 */
	private static final Logger logger = Logger.getLogger(IbmUserService.class);
	
	/**
	 * The casts in each find method assume the dao installed here implements IIbmUserDao;
	 * installing another DAO type would make them throw ClassCastException.
	 */
	public IbmUserService() {
		setDAO(new IbmUserDao());
	}

	public IbmUser findByEmailAddress(String backupEmailAddr) throws Exception {
		// This lookup asks for the transaction bound to the inherited connectionName, while the
		// other three methods call the no-argument getInstance.
		Transaction transaction = Transaction.getInstance(connectionName);
		// The name ties the start, commit, rollback and end calls together; the long sum may wrap,
		// e.g. (Long.MAX_VALUE - 5) + 10 gives -9223372036854775804, still a usable name string.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
		
		IbmUser vo = null; 

		try {
			transaction.start(methodName);

			vo = ((IIbmUserDao) dao).findByEmailAddress(backupEmailAddr);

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

    /*
     * @see com.ibm.ciolab.staticforms.dealreg.services.IIbmUserService#findUsersWithRole(java.lang.String)
     */
    public Collection<IbmUser> findUsersWithRole(String roleName) throws Exception {
        Transaction transaction = Transaction.getInstance();
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        
        // The empty list is replaced by the DAO result on success and never returned on failure,
        // because the exception is rethrown.
        Collection<IbmUser> vos = new ArrayList<IbmUser>();

        try {
            transaction.start(methodName);
            
            vos = ((IIbmUserDao) dao).findUsersWithRole(roleName);
            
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

    /**
     * Returns all the IBM Users that only have the role that is passed as a parameter.
     * 
     * @param roleName Name of the role 
     */
    public Collection<IbmUser> findUsersWithExclusiveRole(String roleName) throws Exception {
        Transaction transaction = Transaction.getInstance();
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        
        Collection<IbmUser> vos = new ArrayList<IbmUser>();

        try {
            transaction.start(methodName);
            
            vos = ((IIbmUserDao) dao).findUsersWithExclusiveRole(roleName);
            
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

    /**
     * Returns all the users that have any role 
     */
    public Collection<IbmUser> findUsersWithAnyRole() throws Exception {
        Transaction transaction = Transaction.getInstance();
        Long methodGuid = random.nextLong() + System.currentTimeMillis();
        String methodName = methodGuid.toString();
        
        Collection<IbmUser> vos = new ArrayList<IbmUser>();

        try {
            transaction.start(methodName);
            
            vos = ((IIbmUserDao) dao).findUsersWithAnyRole();
            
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
} //end IbmUserService
