package com.ibm.ciolab.dealreg.ui.myavailability.services;

import com.ibm.ciolab.dealreg.ui.myavailability.entities.BackupProgram;
import com.ibm.ciolab.dealreg.ui.myavailability.entities.UserAvailability;
import com.ibm.ciolab.dealreg.ui.myavailability.entities.UserProgramInternal;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Dates are java.sql.Date, so time off is held by whole days, while updateTsAtLastRefresh is a
 * Timestamp. Only activateUserTimeOff declares specific exceptions, so callers can tell an already
 * active record from a clash with another current record for the same user. Every other method
 * declares just Exception, so callers have to catch broadly and cannot tell failure kinds apart by
 * type.
 */
public interface IMyAvailabilityService {

	/**
	 * Add the UserTimeoff record for the passed in userId.
	 * 
	 * @param userId
	 * @param startDate
	 * @param endDate 
	 * @param backups
	 * @throws Exception
	 */
	public void addUserTimeoff(String userId, Date startDate, Date endDate, List<BackupProgram> backups) throws Exception;

	/**
	 * Update the UserTimeoff record for the passed in pk.
	 * 
	 * @param pk
	 * @param startDate
	 * @param endDate
	 * @param updateTsAtLastRefresh The updateTs recorded at the time the record was loaded onscreen. 
	 * @param backups
	 * @throws Exception
	 */
	public void updateUserTimeoff(Long pk,
			Date startDate,
			Date endDate,
			Timestamp updateTsAtLastRefresh,
			List<BackupProgram> backups) throws Exception;


	/**
	 * Deletes the IBM_USER_TIMEOFF and the BACKUP_COVERAGE records associated with the user record.
	 *
	 * @param pk
	 * @throws Exception
	 */
	public void deleteIbmUserTimeoff(Long pk) throws Exception;

	/**
	 * 
	 * @param userId 
	 * @return a Collection of UserAvailability VO's representing all of the available times for the 
	 *         passed in userId.
	 * @throws Exception
	 */
	public Collection<UserAvailability> getAllAvailability(String userId) throws Exception;

	/**
	 * 
	 * @param userId 
	 * @return a Collection of UserAvailability VO's representing only the available times for the 
	 *         passed in userId that include today.
	 * @throws Exception
	 */
	public Collection<UserAvailability> getUserAvailability(String userId) throws Exception;

	/**
	 * Activates the UserTimeoff record selected for update.
	 *
	 * @param userTimeoffId
	 * @throws IbmUserTimeoffAlreadyActivatedException 
	 * @throws CannotReactivateIbmUserTimeoffException
	 * @throws SQLException 
	 * @throws Exception 
	 */
	public void activateUserTimeOff(Long userTimeoffId) throws IbmUserTimeoffAlreadyActivatedException, CannotReactivateIbmUserTimeoffException, SQLException, Exception;

	/**
	 * Deactivates the UserTimeoff record selected for update.
	 *
	 * @param userTimeoffId
	 * @throws Exception 
	 */
	public void deactivateUserTimeOff(Long userTimeoffId) throws Exception;

	/**
	 * @param userId Primary Key
	 * @return a collection of UserProgramInternal VO's representing the backup matrix
	 *         for this associate.
	 * @throws Exception
	 */
	public Set<UserProgramInternal> getBackupMatrix(String userId) throws Exception;

}
