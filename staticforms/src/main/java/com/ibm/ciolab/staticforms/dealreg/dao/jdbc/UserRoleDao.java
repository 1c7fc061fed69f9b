/*
 * Maps UserRole entities to rows of DEAL.USER_ROLE for the inherited CrudDao. Reads join USER_ROLE
 * to DEAL.ROLE and DEAL.IBM_USER, so each loaded entity also carries the role name and the user's
 * email address. Inserts and updates write only USER_ROLE columns, which leaves those two values
 * derived from the joins. Each mapFor* array follows the ? order of its paired SQL, and updates
 * are guarded by the stored UPDATED_TS.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IUserRoleDao;
import com.ibm.ciolab.staticforms.dealreg.entities.UserRole;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class UserRoleDao
    extends CrudDao
    implements IUserRoleDao
{

    /**
     * The inner joins mean that a USER_ROLE row whose USER_ID or ROLE_ID has no match in IBM_USER
     * or ROLE is not found, even though the row exists.
     */
    protected String getSQL_FIND_BY_ID() {
        return
	    "select i.EMAIL_ADDR, r.ROLE_NAME, u.USER_ROLE_ID, " +
		" u.USER_ID, " +
		" u.ROLE_ID, " +
		" u.CREATED_BY, " +
		" u.UPDATED_BY, " +
		" u.CREATED_TS, " +
		" u.UPDATED_TS, " +
		" 'Y' as PERSISTENT " +
            "from DEAL.USER_ROLE u, DEAL.ROLE r, DEAL.IBM_USER i where u.USER_ID = i.USER_ID and u.ROLE_ID = r.ROLE_ID and u.USER_ROLE_ID = ?";
    }

    protected String getSQL_LIST_ORDER_BY_ID() {
        return
	    "select i.EMAIL_ADDR, r.ROLE_NAME, u.USER_ROLE_ID, " +
		" u.USER_ID, " +
		" u.ROLE_ID, " +
		" u.CREATED_BY, " +
		" u.UPDATED_BY, " +
		" u.CREATED_TS, " +
		" u.UPDATED_TS, " +
		" 'Y' as PERSISTENT " +
            "from " +
            "DEAL.USER_ROLE u, DEAL.ROLE r, DEAL.IBM_USER i " +
            "where u.USER_ID = i.USER_ID and u.ROLE_ID = r.ROLE_ID " +
            "order by " +
		"u.USER_ROLE_ID " +
		"";
    }

    /**
     * USER_ROLE_ID and the timestamps are not supplied here, which is why validatePkForInsert
     * requires a null id.
     */
    protected String getSQL_INSERT() {
        return " insert into DEAL.USER_ROLE " +
            "( " +
		"  USER_ID , " +
		" ROLE_ID , " +
		" CREATED_BY , " +
		" UPDATED_BY " +
		" " +
            ") values ( " +
		"  ? , " +
		" ? , " +
		" ? , " +
		" ? " +
		" " +
            ") ";
    }

    /**
     * UPDATED_TS in the WHERE clause is compared with the loaded value before the SET refreshes
     * it, so a row changed after loading matches nothing.
     */
    protected String getSQL_UPDATE() {
        return
            " update DEAL.USER_ROLE set " +
		"UPDATED_TS = current timestamp, " +
		" USER_ID = ?  " +
		",     ROLE_ID = ?  " +
		",     CREATED_BY = ?  " +
		",     UPDATED_BY = ?  " +
		"        " +
            "where " +
		" USER_ROLE_ID = ? " +
		" and " +
		"UPDATED_TS = ? " +
		" ";
    }

    protected String getSQL_DELETE() {
        return "delete from DEAL.USER_ROLE where " +
            "    " +
            " USER_ROLE_ID = ? " +
            "    ";
    }

    protected Object[] mapForDelete(GridCapableEntity vo) {
        UserRole userRole = (UserRole)vo;

        Object[] values = new Object[] {
								userRole.getUserRoleId()
							};

        return values;
    }

    /**
     * Holds the four SET values, then USER_ROLE_ID and the loaded UPDATED_TS, in the order of
     * getSQL_UPDATE; the email address and role name are never written.
     */
    protected Object[] mapForUpdate(GridCapableEntity vo) {
        UserRole userRole = (UserRole)vo;

        Object[] values = new Object[] {
								userRole.getUserId(),
									userRole.getRoleId(),
									userRole.getCreatedBy(),
									userRole.getUpdatedBy(),
									userRole.getUserRoleId(),
userRole.getUpdatedTs()								  };

        return values;
    }

    protected Object[] mapForInsert(GridCapableEntity vo) {
        UserRole userRole = (UserRole)vo;

        Object[] values = new Object[] {
								userRole.getUserId(),
									userRole.getRoleId(),
									userRole.getCreatedBy(),
									userRole.getUpdatedBy()								  };

        return values;
    }

    @Override
    protected UserRole mapForSelect(ResultSet resultSet)
	throws SQLException
    {
        // The first two arguments come from the joined tables, and getLong turns a SQL NULL into
        // 0.
        return new UserRole(
                    resultSet.getString("EMAIL_ADDR"),
                    resultSet.getString("ROLE_NAME"),
					resultSet.getLong("USER_ROLE_ID"),
					resultSet.getLong("USER_ID"),
					resultSet.getLong("ROLE_ID"),
					resultSet.getString("CREATED_BY"),
					resultSet.getString("UPDATED_BY"),
					resultSet.getTimestamp("CREATED_TS"),
					resultSet.getTimestamp("UPDATED_TS"),
					resultSet.getString("persistent").equals("Y"));
    }

    /**
     * An entity that already has a USER_ROLE_ID cannot be inserted again.
     */
    protected void validatePkForInsert(GridCapableEntity vo)
    {
        if( ((UserRole)vo).getUserRoleId() != null ){
            throw new IllegalArgumentException("UserRole is already created, the UserRoleId is not null.");
        }
    }

    protected void validatePkForUpdate(GridCapableEntity vo)
    {
        if( ((UserRole)vo).getUserRoleId() == null ){
            throw new IllegalArgumentException("UserRole is not created yet, the UserRoleId is null.");
        }
    }
    
    /**
     * Binds emailAddr and then roleName, so a user-and-role pair resolves to its USER_ROLE row
     * without the caller knowing either numeric id.
     */
    public UserRole findByEmailAddressAndRoleName(String emailAddr, String roleName) throws Exception {        
        return (UserRole) find(getSQL_FIND_EMAIL_ADDRESS_AND_ROLE_NAME(), new Object[] { emailAddr, roleName });
    }

    
    private String getSQL_FIND_EMAIL_ADDRESS_AND_ROLE_NAME() {
        return
                "select i.EMAIL_ADDR, r.ROLE_NAME, u.USER_ROLE_ID, " +
                " u.USER_ID, " +
                " u.ROLE_ID, " +
                " u.CREATED_BY, " +
                " u.UPDATED_BY, " +
                " u.CREATED_TS, " +
                " u.UPDATED_TS, " +
                " 'Y' as PERSISTENT " +
                    "from DEAL.USER_ROLE u, DEAL.ROLE r, DEAL.IBM_USER i where u.USER_ID = i.USER_ID and " +
                    "u.ROLE_ID = r.ROLE_ID and i.EMAIL_ADDR = ? and r.ROLE_NAME = ?";
    }

}
