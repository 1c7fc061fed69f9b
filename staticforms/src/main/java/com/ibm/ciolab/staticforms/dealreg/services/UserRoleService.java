/*
 * Finds one user role by email address and role name, running the DAO lookup inside a transaction
 * that is committed on success, rolled back and rethrown on failure, and ended in every case.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IUserRoleDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.UserRoleDao;
import com.ibm.ciolab.staticforms.dealreg.entities.UserRole;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class UserRoleService extends DaoService implements IUserRoleService, Serializable
{
    private static final Logger logger = Logger.getLogger(UserRoleService.class);
    
    public UserRoleService() 
    {
        setDAO(new UserRoleDao());
    }

   public UserRole findByEmailAddressAndRoleName(String emailAddr, String roleName) throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();

	// This stays null when no matching role exists, and the caller receives that null.
	UserRole vo = null;
	try {
		transaction.start(methodName);
		vo = ((IUserRoleDao)this.dao).findByEmailAddressAndRoleName(emailAddr, roleName);
		transaction.commit(methodName);
	} catch (Exception t) {
		logger.error(t);
		transaction.rollback(methodName);
		throw t;
	} finally 	{
		transaction.end(methodName);
		 }
	 return vo;
  }
}
