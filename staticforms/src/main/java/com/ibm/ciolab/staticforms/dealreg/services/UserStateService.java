/*
 * Loads the state records for a user-program id through the DAO, within a transaction that is
 * started, committed or rolled back, and always ended.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IUserStateDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.UserStateDao;
import com.ibm.ciolab.staticforms.dealreg.entities.UserState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class UserStateService extends DaoService implements IUserStateService, Serializable
{
    private static final Logger logger = Logger.getLogger(UserStateService.class);
    
    public UserStateService() 
    {
        setDAO(new UserStateDao());
    }

   public Collection<UserState> findByUserPrgId(Long userProgramId) throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();

	// The initial empty list is overwritten by the DAO result once the lookup succeeds.
	Collection<UserState> vos = new ArrayList<UserState>();
	try {
		transaction.start(methodName);
		vos =((IUserStateDao)this.dao).findByUserPrgId(userProgramId);
		transaction.commit(methodName);
	} catch (Exception t) {
		// The error is logged before the rollback, and the same exception is then rethrown to the
		// caller.
		logger.error(t);
		transaction.rollback(methodName);
		throw t;
	} finally {
		transaction.end(methodName);
		}
	return vos;
  }
}
