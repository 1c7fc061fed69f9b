/*
 * Reads and writes DEAL.EXPIRE_EMAIL rows as ExpireEmail entities for the CrudDao base, which
 * receives SQL strings, parameter arrays and a ResultSet mapper from the overrides here. Delete
 * and update address a row by SUBMISSION_ID and REQUEST_ID, while the find query filters on
 * REQUEST_ID alone. Each mapFor array lists values in the order of its statement's placeholders,
 * so any change to a column list must be mirrored in the matching array.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IExpireEmailDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExpireEmail;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ExpireEmailDao extends CrudDao implements IExpireEmailDao {

	@Override
	protected String getSQL_FIND_BY_ID() {
		
		// Filters on REQUEST_ID only, so the single bound value is a request id.
		return "select" +
					"	SUBMISSION_ID, " +
				    "REQUEST_ID," +
					"REG_EXPIRED_DT," +
					"OPPORTUNITY_STATUS_CDE," +
					"CREATED_TS," +
					"UPDATED_TS," +
					"  'Y' as PERSISTENT " +
					"from DEAL.EXPIRE_EMAIL " +									
					"where " +
					"REQUEST_ID = ? ";
	}

	@Override
	protected String getSQL_LIST_ORDER_BY_ID() {

		return "select" +
		"	SUBMISSION_ID, " +
		"REQUEST_ID," +
		"REG_EXPIRED_DT," +
		"OPPORTUNITY_STATUS_CDE," +
		"CREATED_TS," +
		"UPDATED_TS," +
		"  'Y' as PERSISTENT " +
		"from DEAL.EXPIRE_EMAIL "+									
		" order by " +
		"SUBMISSION_ID, REQUEST_ID ";	
	}

	@Override
	protected String getSQL_INSERT() {
		// All six columns, including both timestamps, are bound from the entity rather than set by
		// the database.
		return "insert into DEAL.EXPIRE_EMAIL (" +
					"	SUBMISSION_ID, " +
					"REQUEST_ID, " +
					"REG_EXPIRED_DT, " +
					"OPPORTUNITY_STATUS_CDE, " +
					"CREATED_TS, " +			
					"UPDATED_TS" +
					"	" +
					") values (" +
					"	?" + 
					" ,	?" +
					" , ?" +
					", ?" +
					", ?" + 
					", ?" +	
					"	" +					
				") ";
			}

	@Override
	protected String getSQL_UPDATE() {
		// UPDATED_TS is taken from the entity here too, so the caller must set it before updating;
		// the key columns come last in the parameter order.
		return "update DEAL.EXPIRE_EMAIL " +
					" set" +
					"	REG_EXPIRED_DT= ?" +
					", OPPORTUNITY_STATUS_CDE = ?" +
					", UPDATED_TS = ?" + 	
					"	 where " +
				    "SUBMISSION_ID = ? and " +
					"REQUEST_ID = ? ";	
	}

	@Override
	protected String getSQL_DELETE() {
		return "delete from DEAL.EXPIRE_EMAIL "+
					"where " +
					"SUBMISSION_ID = ? and " +
					"REQUEST_ID = ? ";	
	}

	@Override
	protected Object[] mapForDelete(GridCapableEntity vo) {
		ExpireEmail expireEmail = (ExpireEmail)vo;
		Object[] values = {
							expireEmail.getSubmissionId(),
							expireEmail.getRequestId()
							};
		return values;
	}

	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo) {
		ExpireEmail expireEmail = (ExpireEmail)vo;		
		// Order is the three SET values, then SUBMISSION_ID and REQUEST_ID for the where clause,
		// five in all.
		Object[] values = {
                   expireEmail.getRegExpiredDt(),
                   expireEmail.getOpportunityStatusCde(),                   
                   expireEmail.getUpdatedTs(),                  
				   expireEmail.getSubmissionId(),
			       expireEmail.getRequestId()
					};
		return values;
	}

	@Override
	protected Object[] mapForInsert(GridCapableEntity vo) {
		ExpireEmail expireEmail = (ExpireEmail)vo;
		Object[] values = {
							expireEmail.getSubmissionId(),
							expireEmail.getRequestId(),
							expireEmail.getRegExpiredDt(), 
							expireEmail.getOpportunityStatusCde(),
							expireEmail.getCreatedTs(), 
							expireEmail.getUpdatedTs()
							};
		return values;
	}

	@Override
	protected Object mapForSelect(ResultSet rs) throws SQLException {
		// getLong returns 0 for SQL NULL, so a missing SUBMISSION_ID or OPPORTUNITY_STATUS_CDE
		// becomes 0 rather than null; REG_EXPIRED_DT is read as a date without time, the two audit
		// columns as timestamps.
		return new ExpireEmail(
				Long.valueOf(rs.getLong("SUBMISSION_ID")),
				rs.getString("REQUEST_ID"),
				rs.getDate("REG_EXPIRED_DT"), 
				Long.valueOf(rs.getLong("OPPORTUNITY_STATUS_CDE")),
				rs.getTimestamp("CREATED_TS"), 
				rs.getTimestamp("UPDATED_TS"), 	
				rs.getString("persistent").equals("Y") 
				);
	}

	/**
	 * Insert and update apply the same check: both SubmissionId and RequestId must be non-null,
	 * otherwise an IllegalArgumentException is thrown.
	 */
	@Override
	protected void validatePkForInsert(GridCapableEntity vo) {
		ExpireEmail expireEmail = (ExpireEmail)vo;
		if (expireEmail.getSubmissionId() == null || expireEmail.getRequestId() == null) {					
			throw new IllegalArgumentException(
					"The SubmissionId, RequestId, or ProgId cannot be null");
		}
	}

	@Override
	protected void validatePkForUpdate(GridCapableEntity vo) {
		ExpireEmail expireEmail = (ExpireEmail)vo;
		   if (expireEmail.getSubmissionId() == null || expireEmail.getRequestId() == null) {					
			throw new IllegalArgumentException(
					"The SubmissionId, RequestId, or ProgId cannot be null");
		}	
	}	
}
