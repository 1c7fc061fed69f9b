/*
 * Looks up the country records for one user-program id through the DAO, inside a transaction that
 * is started, then committed or rolled back, and always ended.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IUserCountryDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.UserCountryDao;
import com.ibm.ciolab.staticforms.dealreg.entities.UserCountry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class UserCountryService extends DaoService implements IUserCountryService, Serializable
{
    private static final Logger logger = Logger.getLogger(UserCountryService.class);
    
    public UserCountryService() 
    {
        setDAO(new UserCountryDao());
    }

   public Collection<UserCountry> findByUserPrgId(Long userProgramId) throws Exception {
	Transaction transaction = Transaction.getInstance();
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();

	// The empty list is replaced by whatever the DAO returns, so the caller gets the DAO's
	// collection as is.
	Collection<UserCountry> vos = new ArrayList<UserCountry>();
	try {
		transaction.start(methodName);
		vos =((IUserCountryDao)this.dao).findByUserPrgId(userProgramId);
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
}
