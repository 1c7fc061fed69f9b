/*
 * Maps RegistrationExpirationDuration entities to rows of DEAL.REGISTRATION_EXPIRATION_DURATION,
 * keyed by REG_DURATION_ID. Each getSQL_ method gives a statement, and the array from the matching
 * mapFor method fills its placeholders in order. mapForSelect turns a selected row back into an
 * entity. The validatePk methods require the id to be absent before insert and present before
 * update. updateExpirationDuration is a separate update keyed on registration type, run on the
 * current transaction's connection.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOException;
import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IRegistrationExpirationDurationDao;
import com.ibm.ciolab.staticforms.dealreg.entities.RegistrationExpirationDuration;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class RegistrationExpirationDurationDao extends CrudDao implements IRegistrationExpirationDurationDao{
	protected String getSQL_FIND_BY_ID(){
	    // The constant 'Y' as PERSISTENT marks each loaded entity as already stored.
	    return(new StringBuilder() )
            .append("select   REG_DURATION_ID, ").append("REG_TYPE_ID, ").append("REG_TYPE_DESC, ").append("EXPIRATION_DURATION,  ").append("START_DT,  ").append("END_DT,  ").append("CREATED_BY,  ").append("UPDATED_BY,  ").append("CREATED_TS,  ").append("UPDATED_TS,  ").append("'Y' as PERSISTENT ")
            .append("from DEAL.REGISTRATION_EXPIRATION_DURATION ").append("where   REG_DURATION_ID = ?   ")
            .toString();
	}
	
	protected String getSQL_LIST_ORDER_BY_ID(){
	    return(new StringBuilder() )
            .append("select   REG_DURATION_ID, ").append("REG_TYPE_ID, ").append("REG_TYPE_DESC, ").append("EXPIRATION_DURATION,  ").append("START_DT,  ").append("END_DT,  ").append("CREATED_BY,  ").append("UPDATED_BY,  ").append("CREATED_TS,  ").append("UPDATED_TS,  ").append("'Y' as PERSISTENT ").append("from  DEAL.REGISTRATION_EXPIRATION_DURATION ")
            .append("order by    REG_DURATION_ID   ")
            .toString();
	}
	
	/**
	 * REG_DURATION_ID and both timestamp columns are absent from the column list, so an insert
	 * never writes the entity's values for them.
	 */
	protected String getSQL_INSERT(){
	    return(new StringBuilder() )
	        .append(" insert into DEAL.REGISTRATION_EXPIRATION_DURATION (").append("REG_TYPE_ID, REG_TYPE_DESC, EXPIRATION_DURATION, START_DT, END_DT, CREATED_BY, UPDATED_BY")
	        .append(") values (?,?,?,?,?,?,?)")
	        .toString();
	}
	
	/**
	 * Matching on UPDATED_TS as well as the id means an entity read before another change matches
	 * no row, and nothing is written. CREATED_BY is also rewritten from the entity here.
	 */
	protected String getSQL_UPDATE(){
	    return(new StringBuilder() )
	        .append(" update DEAL.REGISTRATION_EXPIRATION_DURATION set UPDATED_TS = current timestamp, REG_TYPE_ID = ?, REG_TYPE_DESC = ?, EXPIRATION_DURATION = ?, START_DT = ?, END_DT = ?, CREATED_BY = ?, UPDATED_BY = ?")
	        .append(" where REG_DURATION_ID = ? and UPDATED_TS = ?")
	        .toString();
	}
	
	protected String getSQL_DELETE(){
	    return(new StringBuilder() )
            .append("delete from DEAL.REGISTRATION_EXPIRATION_DURATION ")
            .append("where REG_DURATION_ID = ? ")
            .toString();
	}
	
	protected Object[] mapForDelete(GridCapableEntity vo) {
		RegistrationExpirationDuration registrationExpirationDuration = (RegistrationExpirationDuration)vo;
		Object[] out = {
		  registrationExpirationDuration.getRegDurationId()
		};
		return out;
	}
	
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		RegistrationExpirationDuration registrationExpirationDuration = (RegistrationExpirationDuration)vo;
		// The seven SET values come first, in statement order, then the id and the UPDATED_TS the
		// entity was read with, for the WHERE clause.
		Object[] out = {
		  registrationExpirationDuration.getRegTypeId(),registrationExpirationDuration.getRegTypeDesc(),registrationExpirationDuration.getExpirationDuration(),registrationExpirationDuration.getStartDt(),registrationExpirationDuration.getEndDt(),registrationExpirationDuration.getCreatedBy(),registrationExpirationDuration.getUpdatedBy(),registrationExpirationDuration.getRegDurationId(),registrationExpirationDuration.getUpdatedTs()
		};
		return out;
	}
	
	protected Object[] mapForInsert(GridCapableEntity vo) {
		RegistrationExpirationDuration registrationExpirationDuration = (RegistrationExpirationDuration)vo;
		Object[] out = {
		  registrationExpirationDuration.getRegTypeId(),registrationExpirationDuration.getRegTypeDesc(),registrationExpirationDuration.getExpirationDuration(),registrationExpirationDuration.getStartDt(),registrationExpirationDuration.getEndDt(),registrationExpirationDuration.getCreatedBy(),registrationExpirationDuration.getUpdatedBy()
		};
		return out;
	}
	
	@SuppressWarnings("synthetic-access")
	protected RegistrationExpirationDuration mapForSelect(ResultSet r)
		throws SQLException
	{
		// getLong returns 0 for a SQL NULL, so a row with no EXPIRATION_DURATION yields 0, not
		// null; the same holds for REG_TYPE_ID.
		return new RegistrationExpirationDuration(
			r.getLong("REG_DURATION_ID"),
			r.getLong("REG_TYPE_ID"),
			r.getString("REG_TYPE_DESC"),
			r.getLong("EXPIRATION_DURATION"),
			r.getDate("START_DT"),
			r.getDate("END_DT"),
			r.getString("CREATED_BY"),
			r.getString("UPDATED_BY"),
			r.getTimestamp("CREATED_TS"),
			r.getTimestamp("UPDATED_TS"),
			(r.getString("persistent")).equals("Y")		);
	}
	
	protected void validatePkForInsert(GridCapableEntity vo) {
	    if(((RegistrationExpirationDuration)vo).getRegDurationId() != null){
	        throw new IllegalArgumentException("RegistrationExpirationDuration is already created, the regDurationId is not null.");
	    }
	}
	
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if(((RegistrationExpirationDuration)vo).getRegDurationId() == null){
			throw new IllegalArgumentException("RegistrationExpirationDuration is not created yet, the regDurationId is null.");
		}
	}
	
	/**
	 * Sets duration, start date and updater on all rows with the given REG_TYPE_ID. Unlike
	 * getSQL_UPDATE, this statement has no UPDATED_TS condition, so it overwrites whatever is
	 * stored.
	 */
	public void updateExpirationDuration(Long regTypeId, Long expirationDuration, Date startDt, String updatedBy) throws Exception {
		Connection con = null;
		PreparedStatement ps = null;
		
		// Values follow the placeholder order of the statement below, with regTypeId last for the
		// WHERE clause.
		Object[] recordVals = {expirationDuration,startDt,updatedBy,regTypeId};
		String sql = "update DEAL.REGISTRATION_EXPIRATION_DURATION set EXPIRATION_DURATION = ?, START_DT = ?, UPDATED_BY = ?, UPDATED_TS = current timestamp where REG_TYPE_ID = ?";
		
		try{
			con = Transaction.getInstance(connectionName).getConnectionForTransaction();
			ps = this.prepareStatement(con, sql, false, recordVals);
			int affectedRows = ps.executeUpdate();
	        // Zero means no row has that type id, and this is reported as a DAOException. If two
	        // rows share the type, both change and the count of 2 passes this check.
	        if (affectedRows == 0) {
	            throw new DAOException("Updating failed, no rows affected.");
	        }
			
		}finally{
			// Only the statement is closed; the connection comes from the transaction and is not
			// closed here.
			close(ps);
		}
		
	}

}
