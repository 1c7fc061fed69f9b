/*
 * Maps UserProgram entities to rows of DEAL.USER_PROGRAM for the inherited CrudDao. It supplies
 * the SQL text for each operation and a parameter array for each one, and every array must follow
 * the ? order of its paired SQL. Every select lists the same ten columns and ends in a constant
 * 'Y' as PERSISTENT, so mapForSelect can build the rows of any query here. Updates and deletes key
 * on USER_PRG_ID, and an update also requires the caller's UPDATED_TS to match the stored one. The
 * public finders pass extra queries, filtered by backup user, program, role or program name,
 * through find and findList.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IUserProgramDao;
import com.ibm.ciolab.staticforms.dealreg.entities.UserProgram;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class UserProgramDao
    extends CrudDao
    implements IUserProgramDao
{

    /**
     * Looks up one row by USER_PRG_ID; the constant 'Y' in PERSISTENT makes mapForSelect mark
     * every loaded entity as already stored.
     */
    protected String getSQL_FIND_BY_ID() {
        return
	    "select " +
		"FEDERAL, " +
		"BACKUP_USER_ID, " +
		"USER_PRG_ID, " +
		" USER_ROLE_ID, " +
		" PROG_ID, " +
		" CREATED_BY, " +
		" UPDATED_BY, " +
		" CREATED_TS, " +
		" UPDATED_TS, " +
		" 'Y' as PERSISTENT " +
            "from DEAL.USER_PROGRAM " +
            "where " +
		" USER_PRG_ID = ? " +
		"  ";
    }

    protected String getSQL_LIST_ORDER_BY_ID() {
        return
	    "select " +
		" FEDERAL, " +
		"BACKUP_USER_ID, " +
		"USER_PRG_ID, " +
		" USER_ROLE_ID, " +
		" PROG_ID, " +
		" CREATED_BY, " +
		" UPDATED_BY, " +
		" CREATED_TS, " +
		" UPDATED_TS, " +
		" 'Y' as PERSISTENT " +
            "from " +
            " DEAL.USER_PROGRAM " +
            "order by " +
		" USER_PRG_ID " +
		"  ";
    }

    /**
     * USER_PRG_ID, CREATED_TS and UPDATED_TS are not among the written columns, so none of them is
     * taken from the entity; this is why validatePkForInsert demands a null id.
     */
    protected String getSQL_INSERT() {
        return " insert into DEAL.USER_PROGRAM " +
		" (FEDERAL, BACKUP_USER_ID, USER_ROLE_ID, PROG_ID, CREATED_BY, UPDATED_BY) " +
               " values " +
            "(?,?,?,?,?,?) ";
    }

    /**
     * The WHERE clause compares UPDATED_TS with the value the entity was loaded with, before the
     * SET replaces it, so an entity whose row changed after it was read matches no row. The eight
     * placeholders are bound from mapForUpdate in order: six SET values, then the id and the old
     * timestamp.
     */
    protected String getSQL_UPDATE() {
        return
            " update DEAL.USER_PROGRAM set " +
		"FEDERAL = ?, " +
		"BACKUP_USER_ID = ?, " +
		"UPDATED_TS = current timestamp, " +
		" USER_ROLE_ID = ?  " +
		",     PROG_ID = ?  " +
		",     CREATED_BY = ?  " +
		",     UPDATED_BY = ?  " +
		"        " +
            "where " +
		" USER_PRG_ID = ? " +
		" and " +
		"UPDATED_TS = ? " +
		" ";
    }

    protected String getSQL_DELETE() {
        return "delete from DEAL.USER_PROGRAM where USER_PRG_ID = ?";
    }

    protected Object[] mapForDelete(GridCapableEntity vo) {
        UserProgram userRoleProgram = (UserProgram)vo;

        Object[] values = new Object[] {
								userRoleProgram.getUserPrgId()
							};

        return values;
    }

    /**
     * Follows the order of getSQL_UPDATE: the federal flag as "Y" or "N", then backup user, role,
     * program, creator and updater, then USER_PRG_ID and the loaded UPDATED_TS for the WHERE
     * clause. An argument that is not a UserProgram fails at the cast with ClassCastException.
     */
    protected Object[] mapForUpdate(GridCapableEntity vo) {
        UserProgram userRoleProgram = (UserProgram)vo;

        Object[] values = new Object[] {
userRoleProgram.getFederal() ? "Y" : "N",
										userRoleProgram.getBackupUserId(),
userRoleProgram.getUserRoleId(),
									userRoleProgram.getProgId(),
									userRoleProgram.getCreatedBy(),
									userRoleProgram.getUpdatedBy(),
									userRoleProgram.getUserPrgId(),
userRoleProgram.getUpdatedTs()								  };

        return values;
    }

    /**
     * Six values for the six insert columns, with federal converted to "Y" or "N" in the same way
     * as in mapForUpdate and the federal finder.
     */
    protected Object[] mapForInsert(GridCapableEntity vo) {
        UserProgram userRoleProgram = (UserProgram)vo;

        Object[] values = new Object[] {
userRoleProgram.getFederal() ? "Y" : "N",
										userRoleProgram.getBackupUserId(),
userRoleProgram.getUserRoleId(),
									userRoleProgram.getProgId(),
									userRoleProgram.getCreatedBy(),
									userRoleProgram.getUpdatedBy()								  };

        return values;
    }

    @Override
    protected UserProgram mapForSelect(ResultSet resultSet)
	throws SQLException
    {
        // getLong yields 0 for a SQL NULL, so a null USER_ROLE_ID or PROG_ID would arrive as 0,
        // while BACKUP_USER_ID goes through setNullableLong instead. The lower-case "persistent"
        // still finds the PERSISTENT column because JDBC column labels are case-insensitive.
        return new UserProgram(
					setNonNullableBoolean(resultSet, "FEDERAL"),
					setNullableLong(resultSet, "BACKUP_USER_ID"),
					resultSet.getLong("USER_PRG_ID"),
					resultSet.getLong("USER_ROLE_ID"),
					resultSet.getLong("PROG_ID"),
					resultSet.getString("CREATED_BY"),
					resultSet.getString("UPDATED_BY"),
					resultSet.getTimestamp("CREATED_TS"),
					resultSet.getTimestamp("UPDATED_TS"),
					resultSet.getString("persistent").equals("Y"));
    }

    /**
     * An entity that already has a USER_PRG_ID counts as stored and cannot be inserted again.
     */
    protected void validatePkForInsert(GridCapableEntity vo)
    {
        if( ((UserProgram)vo).getUserPrgId() != null ){
            throw new IllegalArgumentException("UserRoleProgram is already created, the UserRolePrgId is not null.");
        }
    }

    /**
     * The update's WHERE clause needs the id; without it no row could be matched.
     */
    protected void validatePkForUpdate(GridCapableEntity vo)
    {
        if( ((UserProgram)vo).getUserPrgId() == null ){
            throw new IllegalArgumentException("UserRoleProgram is not created yet, the UserRolePrgId is null.");
        }
    }



    
    /**
     * Returns every program row whose BACKUP_USER_ID equals the argument, ordered by USER_PRG_ID.
     */
    public Collection<UserProgram> findByBackupUserId(Long timeoffId) throws Exception
   {
      return findList(getSQL_FIND_BY_BACKUP_USER_ID_ORDER_BY_PK(),
                      new Object[] {timeoffId});
   }

   private String getSQL_FIND_BY_BACKUP_USER_ID_ORDER_BY_PK() {
      return
   "select " +
   " FEDERAL, " +
   "BACKUP_USER_ID, " +
   "USER_PRG_ID, " +
   " USER_ROLE_ID, " +
   " PROG_ID, " +
   " CREATED_BY, " +
   " UPDATED_BY, " +
   " CREATED_TS, " +
   " UPDATED_TS, " +
   " 'Y' as PERSISTENT " +
   "from " +
   " DEAL.USER_PROGRAM " +
   "where " + 
   "BACKUP_USER_ID = ? " +
   "order by " +
   " USER_PRG_ID " +
   "  ";
   }
   
   /**
    * Binds backupUserId and then progId to the two placeholders, in that order, and casts the
    * single result of find to UserProgram.
    */
   public UserProgram findByBackupUserIdAndProgId(Long backupUserId, Long progId) throws Exception
   {
      return (UserProgram) find(getSQL_FIND_BY_BACKUP_USER_ID_AND_PROG_ID(),
                          new Object[] {backupUserId, progId});  
   }
   
   private String getSQL_FIND_BY_BACKUP_USER_ID_AND_PROG_ID()
   {
      return
      "select " +
      " FEDERAL, " +
      "BACKUP_USER_ID, " +
      "USER_PRG_ID, " +
      " USER_ROLE_ID, " +
      " PROG_ID, " +
      " CREATED_BY, " +
      " UPDATED_BY, " +
      " CREATED_TS, " +
      " UPDATED_TS, " +
      " 'Y' as PERSISTENT " +
      "from " +
      " DEAL.USER_PROGRAM " +
      "where " +
      "BACKUP_USER_ID = ? " +
      "and PROG_ID = ?";
   }

	/**
	 * Matches the program by its name through DEAL.LU_PROGRAM rather than by PROG_ID. The federal
	 * flag is bound as "Y" or "N" so that it agrees with the way inserts and updates store it; for
	 * example, a call with role 7 and true binds 7, the name and "Y".
	 */
	public UserProgram findByUserRoleIdAndProgramNameAndFederal(Long userRoleId, String programName, boolean federal)
            throws Exception {
        return (UserProgram) find(getSQL_FIND_BY_USER_ROLE_ID_AND_PROG_NAME_AND_FEDERAL(), new Object[] { userRoleId,
                programName, federal ? "Y" : "N" });
    }

    private String getSQL_FIND_BY_USER_ROLE_ID_AND_PROG_NAME_AND_FEDERAL() {
        return
                "select " +
                        " up.FEDERAL, " +
                        "up.BACKUP_USER_ID, " +
                        "up.USER_PRG_ID, " +
                        " up.USER_ROLE_ID, " +
                        " up.PROG_ID, " +
                        " up.CREATED_BY, " +
                        " up.UPDATED_BY, " +
                        " up.CREATED_TS, " +
                        " up.UPDATED_TS, " +
                        " 'Y' as PERSISTENT " +
                        "from " +
                        " DEAL.USER_PROGRAM up, DEAL.LU_PROGRAM lup " +
                        "where " +
                        "up.USER_ROLE_ID = ? " +
                        "and up.PROG_ID = lup.PROGRAM_ID " +
                        "and lup.PROGRAM_NAME = ? " +
                        "AND FEDERAL = ?";
    }

    /**
     * The inner join to DEAL.LU_PROGRAM drops rows whose PROG_ID has no matching PROGRAM_ID. The
     * query has no ORDER BY, so the rows come back in whatever order the database returns.
     */
    public Collection<UserProgram> findByUserRoleId(Long userRoleId) throws Exception {
        return findList(getSQL_FIND_BY_USER_ROLE_ID(),
                new Object[]{userRoleId});
    }

    private String getSQL_FIND_BY_USER_ROLE_ID() {
        return
                "select " +
                        " up.FEDERAL, " +
                        "up.BACKUP_USER_ID, " +
                        "up.USER_PRG_ID, " +
                        " up.USER_ROLE_ID, " +
                        " up.PROG_ID, " +
                        " up.CREATED_BY, " +
                        " up.UPDATED_BY, " +
                        " up.CREATED_TS, " +
                        " up.UPDATED_TS, " +
                        " 'Y' as PERSISTENT " +
                        "from " +
                        " DEAL.USER_PROGRAM up, DEAL.LU_PROGRAM lup " +
                        "where " +
                        "up.USER_ROLE_ID = ? " +
                        "and up.PROG_ID = lup.PROGRAM_ID ";
    }
}
