/*
 * Maps BackupUser entities to rows of DEAL.BACKUP_USER for the CrudDao base class. The base class
 * takes statement text from the getSQL_ methods and bind values from the matching mapFor methods.
 * Each array must list its values in the same order as the ? markers of its statement, because
 * they are bound by position. Selected rows come back through mapForSelect. Two finders add
 * lookups by time-off id alone and by time-off id together with user id. The validatePk methods
 * require a null id before insert and a set id before update.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IBackupUserDao;
import com.ibm.ciolab.staticforms.dealreg.entities.BackupUser;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Java ENTITY model DAO implementation.
 */
public final class BackupUserDao extends CrudDao implements IBackupUserDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		// The constant 'Y' as PERSISTENT lets mapForSelect mark every loaded entity as persistent.
		// Each select in this class repeats the same column list, so mapForSelect can read the
		// result of any of them.
		return "select " +
			"  BACKUP_USER_ID, " + 
			"  USER_ID, " + 
			"  TIMEOFF_ID, " + 
			"  CREATED_TS, " + 
			"  UPDATED_TS, " + 
			"  'Y' as PERSISTENT " +
		"from DEAL.BACKUP_USER where " +
			"  BACKUP_USER_ID = ? " + 
		"  ";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select " +
			"  BACKUP_USER_ID, " + 
			"  USER_ID, " + 
			"  TIMEOFF_ID, " + 
			"  CREATED_TS, " + 
			"  UPDATED_TS, " + 
			"  'Y' as PERSISTENT " +
		"from  DEAL.BACKUP_USER order by  " + 
		"  BACKUP_USER_ID " + 
		"  ";
	}
	
	@Override
	protected String getSQL_INSERT() {
		// Only USER_ID and TIMEOFF_ID are supplied, so the key and both timestamps are not set by
		// this statement; that is why validatePkForInsert demands a null id.
		return " insert into DEAL.BACKUP_USER (USER_ID, TIMEOFF_ID) values (?, ?) ";
	}	

	@Override
	protected String getSQL_UPDATE() {
		// UPDATED_TS in the where clause makes the update match only while the row still carries
		// the timestamp the entity was read with. If another write changed it in between, no row
		// matches.
		return 	"update DEAL.BACKUP_USER set USER_ID = ?, TIMEOFF_ID = ?, UPDATED_TS = current timestamp " +
		"where BACKUP_USER_ID = ? and UPDATED_TS = ?";
	}

	@Override	
	protected String getSQL_DELETE() {
		return "delete from DEAL.BACKUP_USER where BACKUP_USER_ID = ?";
	}	
	
	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		BackupUser voWithType = (BackupUser) vo;
		
		Object[] values =  { 
			voWithType.getBackupUserId()
		};
		
		return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		BackupUser voWithType = (BackupUser) vo;
		
		// The order follows the four markers of getSQL_UPDATE. For example, an entity with id 7
		// read with timestamp T binds USER_ID, then TIMEOFF_ID, then 7 and T for the where clause.
		Object[] values =  { 
			voWithType.getUserId(),
			voWithType.getTimeoffId(),
			voWithType.getBackupUserId(),
			voWithType.getUpdatedTs()
		};
		
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		BackupUser voWithType = (BackupUser) vo;
		
		Object[] values =  { 
			voWithType.getUserId(),
			voWithType.getTimeoffId()
		};
		
		return values;	
	}

	@Override
	protected BackupUser mapForSelect(ResultSet resultSet) throws SQLException {

		// getLong returns 0 for SQL NULL, so these Long fields are never null after a read.
		BackupUser backupUser = new BackupUser(
			Long.valueOf(resultSet.getLong("BACKUP_USER_ID")), 
			Long.valueOf(resultSet.getLong("USER_ID")), 
			Long.valueOf(resultSet.getLong("TIMEOFF_ID")), 
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
			resultSet.getString("persistent").equals("Y")			
		);
		
		return backupUser;
	}	
		
	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((BackupUser) vo).getBackupUserId() != null) {
			throw new IllegalArgumentException("BackupUser is already created, the BackupUserId is not null.");
		}		
	}
	
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((BackupUser) vo).getBackupUserId() == null) {
			throw new IllegalArgumentException("BackupUser is not created yet, the BackupUserId is null.");
		}		
	}

	@Override	
	public Collection<BackupUser> findByTimeoffId(Long timeoffId) throws Exception {
		// The timeoffId is the only bind value, matching the single marker in the query, and rows
		// come back ordered by BACKUP_USER_ID.
		return (Collection<BackupUser>) findList(getSQL_FIND_BY_TIMEOFF_ID_ORDER_BY_PK(),
				new Object[] { timeoffId });
	}
	
	private String getSQL_FIND_BY_TIMEOFF_ID_ORDER_BY_PK() {
		return "select " +
				"  BACKUP_USER_ID, " + 
				"  USER_ID, " + 
				"  TIMEOFF_ID, " + 
				"  CREATED_TS, " + 
				"  UPDATED_TS, " + 
				"  'Y' as PERSISTENT " +
				"from DEAL.BACKUP_USER where " +
				"  TIMEOFF_ID = ? " + 
				" order by BACKUP_USER_ID ";
	}

	private String getSQL_FIND_BY_TIMEOFF_ID_AND_USER_ID() {
		return "select " +
				"  BACKUP_USER_ID, " + 
				"  USER_ID, " + 
				"  TIMEOFF_ID, " + 
				"  CREATED_TS, " + 
				"  UPDATED_TS, " + 
				"  'Y' as PERSISTENT " +
				"from DEAL.BACKUP_USER where " +
				"  TIMEOFF_ID = ? " + "and USER_ID = ?";
	}
	
	@Override
	public BackupUser findByTimeoffIdAndUserId(Long ibmUserTimeoffId, Long userId) throws Exception {
		// Binds the time-off id and then the user id, matching the order TIMEOFF_ID = ? and
		// USER_ID = ?. Unlike findByTimeoffId, this goes through find and returns a single entity.
		return (BackupUser)find(getSQL_FIND_BY_TIMEOFF_ID_AND_USER_ID(),
				new Object[] { ibmUserTimeoffId, userId });
	}
}
