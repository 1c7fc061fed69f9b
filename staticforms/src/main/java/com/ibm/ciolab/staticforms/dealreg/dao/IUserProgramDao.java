/*
 * Declares UserProgram lookups by a Long user id: as a backup user, optionally for one program id,
 * or by user role, optionally narrowed to a single match by program name and a federal flag.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.UserProgram;

import java.util.Collection;

public interface IUserProgramDao extends IDao {

	public Collection<UserProgram> findByBackupUserId(Long userId) throws Exception;
	public UserProgram findByBackupUserIdAndProgId(Long userId, Long progId) throws Exception;
	public UserProgram findByUserRoleIdAndProgramNameAndFederal(Long userId, String programName, boolean federal) throws Exception;
	public Collection<UserProgram> findByUserRoleId(Long userId) throws Exception;
}
