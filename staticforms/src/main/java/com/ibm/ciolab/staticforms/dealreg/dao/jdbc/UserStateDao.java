/*
 * Maps UserState entities to rows of DEAL.USER_STATE, which are keyed by the pair USER_PRG_ID and
 * STATE_ID, for the inherited CrudDao. Unlike the other tables, the caller supplies the whole key
 * on insert, so both parts must be non-null for every write. An update changes no data column; it
 * only refreshes UPDATED_TS, guarded by the loaded timestamp.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IUserStateDao;
import com.ibm.ciolab.staticforms.dealreg.entities.UserState;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class UserStateDao
    extends CrudDao
    implements IUserStateDao
{

    /**
     * Has two placeholders, USER_PRG_ID then STATE_ID, so a lookup needs both key parts in that
     * order.
     */
    protected String getSQL_FIND_BY_ID() {
        return
	    "select " +
		" USER_PRG_ID, " +
		" STATE_ID, " +
		" CREATED_TS, " +
		" UPDATED_TS, " +
		" 'Y' as PERSISTENT " +
            "from DEAL.USER_STATE " +
            "where " +
		" USER_PRG_ID = ? " +
		" and " +
		" STATE_ID = ? " +
		"  ";
    }

    protected String getSQL_LIST_ORDER_BY_ID() {
        return
	    "select " +
		" USER_PRG_ID, " +
		" STATE_ID, " +
		" CREATED_TS, " +
		" UPDATED_TS, " +
		" 'Y' as PERSISTENT " +
            "from " +
            " DEAL.USER_STATE " +
            "order by " +
		" USER_PRG_ID " +
		", " +
		" STATE_ID " +
		"  ";
    }

    protected String getSQL_INSERT() {
        return " insert into DEAL.USER_STATE " +
            "(USER_PRG_ID, STATE_ID) values (?,?) ";
    }

    /**
     * Only UPDATED_TS changes. The WHERE clause matches the loaded timestamp before the SET
     * replaces it, so a stale entity matches no row.
     */
    protected String getSQL_UPDATE() {
        return
            " update DEAL.USER_STATE set " +
		"UPDATED_TS = current timestamp " +
		"where " +
		" USER_PRG_ID = ? " +
		" and " +
		" STATE_ID = ? " +
		" and " +
		"UPDATED_TS = ? " +
		" ";
    }

    protected String getSQL_DELETE() {
        return "delete from DEAL.USER_STATE where " +
            "    " +
            " USER_PRG_ID = ? " +
            " AND " +
            "   " +
            " STATE_ID = ? " +
            "    ";
    }

    /**
     * The values follow the WHERE order of getSQL_DELETE: USER_PRG_ID, then STATE_ID.
     */
    protected Object[] mapForDelete(GridCapableEntity vo) {
        UserState userRoleState = (UserState)vo;

        Object[] values = new Object[] {
								userRoleState.getUserPrgId()									,
								userRoleState.getStateId()								  };

        return values;
    }

    protected Object[] mapForUpdate(GridCapableEntity vo) {
        UserState userRoleState = (UserState)vo;

        Object[] values = new Object[] {
								userRoleState.getUserPrgId(),
									userRoleState.getStateId(),
userRoleState.getUpdatedTs() 								  };

        return values;
    }

    protected Object[] mapForInsert(GridCapableEntity vo) {
        UserState userRoleState = (UserState)vo;

        Object[] values = new Object[] {
								userRoleState.getUserPrgId(),
									userRoleState.getStateId()								  };

        return values;
    }

    @Override
    protected UserState mapForSelect(ResultSet resultSet)
	throws SQLException
    {
        // getLong turns a SQL NULL into 0. PERSISTENT is always 'Y', so every loaded entity
        // reports as stored.
        return new UserState(
					resultSet.getLong("USER_PRG_ID"),
					resultSet.getLong("STATE_ID"),
					resultSet.getTimestamp("CREATED_TS"),
					resultSet.getTimestamp("UPDATED_TS"),
					resultSet.getString("persistent").equals("Y"));
    }

    /**
     * Both key parts are written by the insert and used in every WHERE clause here, so each is
     * checked on its own and the message names the one that is missing.
     */
    protected void validatePkForInsert(GridCapableEntity vo)
    {
        if( ((UserState)vo).getUserPrgId() == null ){
            throw new IllegalArgumentException("UserRolePrgId cannot be null.");
        }

        if( ((UserState)vo).getStateId() == null ){
            throw new IllegalArgumentException("StateId cannot be null.");
        }

    }

    /**
     * Update keys on the same two columns that the insert writes, so the insert check applies
     * unchanged.
     */
    protected void validatePkForUpdate(GridCapableEntity vo)
    {
        validatePkForInsert(vo);
    }

    
    /**
     * With USER_PRG_ID fixed by the filter, the ordering in effect sorts the states by STATE_ID.
     */
    public Collection<UserState> findByUserPrgId(Long userPrgId)
	    throws Exception
    {
	return findList(getSQL_FIND_BY_USER_PRG_ID(),
			new Object[] {userPrgId});
    }

    private String getSQL_FIND_BY_USER_PRG_ID() {
	return
	    "select " +
		" USER_PRG_ID, " +
		" STATE_ID, " +
		" CREATED_TS, " +
		" UPDATED_TS, " +
		" 'Y' as PERSISTENT " +
            "from " +
	    " DEAL.USER_STATE " +
	    "where USER_PRG_ID = ? " +
            "order by " +
		" USER_PRG_ID " +
		", " +
		" STATE_ID " +
		"  ";
    }

}
