/*
 * Maps Role entities to rows of DEAL.ROLE, keyed by ROLE_ID. It supplies SQL statements and the
 * ordered value arrays that fill their placeholders, plus mapForSelect to build a Role from a row.
 * Two finders, by role name and by a user's e-mail address, pass their own query and one argument
 * to the inherited findList. Both queries select the same columns as the find-by-id query, so
 * their rows fit mapForSelect.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IRoleDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Role;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class RoleDao extends CrudDao implements IRoleDao{
	protected String getSQL_FIND_BY_ID(){
	    // The constant 'Y' as PERSISTENT flags each loaded Role as already stored.
	    return(new StringBuilder() )
            .append("select   ROLE_ID,  ").append("ROLE_NAME,  ").append("CREATED_BY,  ").append("UPDATED_BY,  ").append("CREATED_TS,  ").append("UPDATED_TS,  ").append("'Y' as PERSISTENT ").append("from DEAL.ROLE ").append("where   ROLE_ID = ?   ")
	        .toString();
	}
	
	protected String getSQL_LIST_ORDER_BY_ID(){
	    return(new StringBuilder() )
            .append("select   ROLE_ID,  ").append("ROLE_NAME,  ").append("CREATED_BY,  ").append("UPDATED_BY,  ").append("CREATED_TS,  ").append("UPDATED_TS,  ").append("'Y' as PERSISTENT ").append("from  DEAL.ROLE ").append("order by    ROLE_ID   ")
        .toString();
	}
	
	protected String getSQL_INSERT(){
	    return(new StringBuilder() )
	        .append(" insert into DEAL.ROLE (").append("   ROLE_NAME").append(" ,     CREATED_BY").append(" ,     UPDATED_BY     ").append("   ) values (").append("   ?").append(" ,     ?").append(" ,     ?     ").append("   ) ")
	        .toString();
	}
	
	protected String getSQL_UPDATE(){
	    // The UPDATED_TS condition means a Role read before another change matches no row, so the
	    // update writes nothing.
	    return(new StringBuilder() )
	        .append(" update DEAL.ROLE set UPDATED_TS = current timestamp, ROLE_NAME = ? ").append(" ,     CREATED_BY = ? ").append(" ,     UPDATED_BY = ?       ")
	        .append("  where    ROLE_ID = ?   and UPDATED_TS = ?  ")
	        .toString();
	}
	
	protected String getSQL_DELETE(){
	    return(new StringBuilder() )
            .append("delete from DEAL.ROLE ")
            .append("where     ROLE_ID = ?     ")
            .toString();
	}
	
	protected Object[] mapForDelete(GridCapableEntity vo) {
		Role role = (Role)vo;
		Object[] out = {
		  role.getRoleId()
		};
		return out;
	}
	
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		Role role = (Role)vo;
		// The three SET values come first, then RoleId and the UPDATED_TS the entity was read
		// with, for the WHERE clause.
		Object[] out = {
		  role.getRoleName(),role.getCreatedBy(),role.getUpdatedBy(),role.getRoleId(),role.getUpdatedTs()
		};
		return out;
	}
	
	protected Object[] mapForInsert(GridCapableEntity vo) {
		Role role = (Role)vo;
		Object[] out = {
		  role.getRoleName(),role.getCreatedBy(),role.getUpdatedBy()
		};
		return out;
	}
	
	@SuppressWarnings("synthetic-access")
	protected Role mapForSelect(ResultSet r)
		throws SQLException
	{
		return new Role(
			r.getLong("ROLE_ID"),
			r.getString("ROLE_NAME"),
			r.getString("CREATED_BY"),
			r.getString("UPDATED_BY"),
			r.getTimestamp("CREATED_TS"),
			r.getTimestamp("UPDATED_TS"),
			(r.getString("persistent")).equals("Y")		);
	}
	
	/**
	 * An insert requires no RoleId, since the insert statement has no ROLE_ID column to take one.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
	    if(((Role)vo).getRoleId() != null){
	        throw new IllegalArgumentException("Role is already created, the RoleId is not null.");
	    }
	}
	
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if(((Role)vo).getRoleId() == null){
			throw new IllegalArgumentException("Role is not created yet, the RoleId is null.");
		}
	}

	/**
	 * Returns all roles whose name equals the given roleName argument, ignoring case.
	 * 
	 * @param roleName The role name to search for.
	 * @return All Roles with the given roleName. 
	 * @throws Exception if the query fails.
	 */
	public Collection<Role> findRolesByName(String roleName) throws Exception {
		return this.findList(getSQL_FIND_BY_ROLE_NAME(), new Object[]{roleName});
	}
	
	private String getSQL_FIND_BY_ROLE_NAME(){
	    // ucase on both sides makes the match ignore case, so "admin" finds a row named "ADMIN".
	    // Several rows can match, and they are returned in ROLE_ID order.
	    return(new StringBuilder() )
	    	.append("select   ROLE_ID,  ").append("ROLE_NAME,  ").append("CREATED_BY,  ").append("UPDATED_BY,  ").append("CREATED_TS,  ").append("UPDATED_TS,  ").append("'Y' as PERSISTENT ").append("from  DEAL.ROLE ").append("where ucase(ROLE_NAME) = ucase(?) ").append("order by ROLE_ID")
	        .toString();
	}
	
	/**
	 * Returns Roles for the user identified by the given emailAddr.
	 * 
	 * @param emailAddr The e-mail address of the IBM user to find roles for.
	 * @return The Roles for the given user.
	 * @throws Exception if the query fails.
	 */
	public Collection<Role> findRolesForIbmUser(String emailAddr) throws Exception {
		return this.findList(getSQL_FIND_ROLES_FOR_IBM_USER(), new Object[]{emailAddr});
	}
	
	private String getSQL_FIND_ROLES_FOR_IBM_USER(){
	    // Joins IBM_USER to ROLE through USER_ROLE, comparing e-mail addresses without regard to
	    // case. A role appears once per matching USER_ROLE row, so a user linked to two roles gets
	    // two rows.
	    return(new StringBuilder() )
            .append("select r.ROLE_ID, ").append("r.ROLE_NAME, ").append("r.CREATED_BY, ").append("r.UPDATED_BY, ").append("r.CREATED_TS, ").append("r.UPDATED_TS, ").append("'Y' as PERSISTENT ").append("from  DEAL.ROLE r, DEAL.USER_ROLE ur, DEAL.IBM_USER iu ").append("where ucase(iu.EMAIL_ADDR) = ucase(?) ").append("and iu.USER_ID = ur.USER_ID ").append("and r.ROLE_ID = ur.ROLE_ID ")
            .append("order by r.ROLE_ID")
            .toString();
	}

}
