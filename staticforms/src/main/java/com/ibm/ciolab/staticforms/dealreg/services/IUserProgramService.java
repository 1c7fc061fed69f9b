/*
 * Extends IDaoService with UserProgram lookups by user role id, by role id plus program name and
 * federal flag, by backup user id, and by backup user id plus program id; only the first and last
 * return collections.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.UserProgram;

import java.util.Collection;

public interface IUserProgramService extends IDaoService {

	public Collection<UserProgram> findByUserRoleId(Long userRoleId) throws Exception;

	public UserProgram findByUserRoleIdAndProgramNameAndFederal(Long userRoleId, String programName, boolean federal)
			throws Exception;

	public UserProgram findByBackupUserIdAndProgId(Long backupUserId, Long progId) throws Exception;
	
	public Collection<UserProgram> findByBackupUserId(Long backupUserId) throws Exception;
}
