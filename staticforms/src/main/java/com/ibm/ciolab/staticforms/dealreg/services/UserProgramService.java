/*
 * Fetches user-program records by backup user, by user role, or by user role with a program name
 * and flag, each wrapped in its own transaction. Every method casts the inherited dao to
 * IUserProgramDao and uses a generated name to pair start, commit or rollback, and end. Any
 * exception is logged, rolled back and rethrown.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.IUserProgramDao;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.UserProgramDao;
import com.ibm.ciolab.staticforms.dealreg.entities.UserProgram;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class UserProgramService extends DaoService implements IUserProgramService, Serializable
{
    private static final Logger logger = Logger.getLogger(UserProgramService.class);
    
    public UserProgramService() 
    {
        setDAO(new UserProgramDao());
    }

   public Collection<UserProgram> findByBackupUserId(Long backupUserId) throws Exception 
   {
		Transaction transaction = Transaction.getInstance();
		// A random long plus the current time, turned into a string, is the key that ties this
		// call's transaction steps together.
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
	
		// This empty list is only returned as is if the DAO call never runs to completion;
		// otherwise the DAO's result replaces it.
		Collection<UserProgram> vos = new ArrayList<UserProgram>();
		try {
			transaction.start(methodName);
			vos =((IUserProgramDao)this.dao).findByBackupUserId(backupUserId);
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

   public UserProgram findByBackupUserIdAndProgId(Long backupUserId, Long programId) throws Exception
   {
	// Unlike findByBackupUserId and findByUserRoleId, this method and the next obtain the
	// transaction with the inherited connectionName.
	Transaction transaction = Transaction.getInstance(connectionName);
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();

	// This stays null, and null is returned, when the DAO finds no match.
	UserProgram vo = null;
	try {
		transaction.start(methodName);
		vo =((IUserProgramDao)this.dao).findByBackupUserIdAndProgId(backupUserId, programId);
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

  public UserProgram findByUserRoleIdAndProgramNameAndFederal(Long userRoleId, String programName, boolean federal) throws Exception {
	// This also passes programName and the federal flag through to the DAO unchanged.
	Transaction transaction = Transaction.getInstance(connectionName);
	Long methodGuid = random.nextLong() + System.currentTimeMillis();
	String methodName = methodGuid.toString();

	UserProgram vo = null;
	try {
		transaction.start(methodName);
		vo =((IUserProgramDao)this.dao).findByUserRoleIdAndProgramNameAndFederal(userRoleId, programName, federal);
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

   public Collection<UserProgram> findByUserRoleId(Long userRoleId) throws Exception 
   {
		Transaction transaction = Transaction.getInstance();
		Long methodGuid = random.nextLong() + System.currentTimeMillis();
		String methodName = methodGuid.toString();
	
		Collection<UserProgram> vos = new ArrayList<UserProgram>();
		try {
			transaction.start(methodName);
			vos =((IUserProgramDao)this.dao).findByUserRoleId(userRoleId);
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
