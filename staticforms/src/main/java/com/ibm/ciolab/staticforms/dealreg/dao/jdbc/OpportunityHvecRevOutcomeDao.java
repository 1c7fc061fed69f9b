/*
 * Stores and loads review outcomes by supplying SQL text and positional parameter arrays to the
 * CrudDao base class. Each outcome is a response, reason code and comments, plus task and process
 * ids, recorded against a request id by an email address and role. The map* arrays must follow the
 * placeholder order of the matching getSQL_* statement. Updates use the row's UPDATED_TS as an
 * optimistic lock, and findByRequestId matches request ids without regard to case.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityHvecRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunityHvecRevOutcomeDao extends CrudDao implements IOpportunityHvecRevOutcomeDao {
   

	protected String getSQL_FIND_BY_ID() {
		// mapForSelect reads the constant PERSISTENT column to flag each loaded outcome as already
		// stored.
		return "select " +
				"  REVIEW_ID, " +
				"  REQUEST_ID, " +
				"  EMAIL_ADDR, " +
				"  TASK_NAME, " +
				"  ROLE_NAME, " +
				"  RESPONSE, " +
				"REASON_CODE, " +
				"  COMMENTS,  TASK_ID, PROCESS_ID, " +
				"  CREATED_TS, " +
				"  UPDATED_TS "+
				"  , 'Y' as PERSISTENT " +
								
				"from DEAL.OPPORTUNITY_HVEC_REV_OUTCOME " +
				"where " + 
				"  REVIEW_ID = ?  " +
				"  ";			
	}

	/**
	 * The whole table, in ascending REVIEW_ID order.
	 */
	protected String getSQL_LIST_ORDER_BY_ID() {
		return "select " +
				"  REVIEW_ID, " +
				"  REQUEST_ID, " +
				"  EMAIL_ADDR, " +
				"  TASK_NAME, " +
				"  ROLE_NAME, " +
				"  RESPONSE, " +
				" REASON_CODE, " +
				"  COMMENTS,  TASK_ID, PROCESS_ID, " +
				"  CREATED_TS, " +
				"  UPDATED_TS "+
				"  , 'Y' as PERSISTENT " +
								
				"from  DEAL.OPPORTUNITY_HVEC_REV_OUTCOME " +
				"order by  " + 
				"  REVIEW_ID " +				
				"  ";									
	}

	/**
	 * REVIEW_ID, CREATED_TS and UPDATED_TS are not listed, so the database supplies them; nine
	 * placeholders take the nine values of mapForInsert in this column order.
	 */
	protected String getSQL_INSERT() {
		return " insert into DEAL.OPPORTUNITY_HVEC_REV_OUTCOME " +
				"(" +
				"  REQUEST_ID , " + 
				"  EMAIL_ADDR , " +
				"  TASK_NAME , " +
				"  ROLE_NAME , " +
				"  RESPONSE , " +
				" REASON_CODE , "+
				"  COMMENTS , " +
				"TASK_ID, PROCESS_ID "+
				"  ) values ( " +
				"  ? , " + 
				"  ? , " + 
				"  ? , " + 
				"  ? , " + 
				"  ? , " + 
				"  ? , " +
				"  ? , " + 
				"  ? , " + 
				"  ?" + 
				")";	
	}

	/**
	 * Matches only while UPDATED_TS still equals the entity's timestamp, then replaces it with the
	 * current one, so a second update with the same old timestamp finds no row. The eleven
	 * placeholders are the nine SET values, then REVIEW_ID, then the old UPDATED_TS.
	 */
	protected String getSQL_UPDATE() {
		return " update DEAL.OPPORTUNITY_HVEC_REV_OUTCOME "+
                " set UPDATED_TS = current timestamp, " +
                "  REQUEST_ID = ?  , " + 
                "  EMAIL_ADDR = ?  , " + 
                "  TASK_NAME = ?  , " + 
                "  ROLE_NAME = ?  , " + 
                "  RESPONSE = ?  , " +
                " REASON_CODE = ?  , "+
                "  COMMENTS = ?  , " + 
                "TASK_ID = ? , PROCESS_ID = ? "+
                " where  " + 
				"  REVIEW_ID = ?  " +
                " and UPDATED_TS = ?  ";
		}

	/**
	 * Deletes by key alone, with no timestamp check, unlike the update.
	 */
	protected String getSQL_DELETE() {
		return "delete from DEAL.OPPORTUNITY_HVEC_REV_OUTCOME " +
				"where " + 
				"  REVIEW_ID = ?  " +				
				"  ";
	}

	protected Object[] mapForDelete(final GridCapableEntity vo) {
		final OpportunityRevOutcome opportnityHvecRevOutcome = (OpportunityRevOutcome) vo;

		final Object[] values = new Object[]{
				opportnityHvecRevOutcome.getReviewId(),
				};

		return values;
	}

	protected Object[] mapForUpdate(final GridCapableEntity vo) {
		final OpportunityRevOutcome opportnityHvecRevOutcome = (OpportunityRevOutcome) vo;

		// Order matters: the nine SET values as listed in getSQL_UPDATE come first, then
		// getReviewId and getUpdatedTs for the WHERE clause. Swapping the last two would compare
		// the id against UPDATED_TS.
		final Object[] values = new Object[]{
				opportnityHvecRevOutcome.getRequestId(),
				opportnityHvecRevOutcome.getEmailAddr(),
				opportnityHvecRevOutcome.getTaskName(),
				opportnityHvecRevOutcome.getRoleName(),
				opportnityHvecRevOutcome.getResponse(),
				opportnityHvecRevOutcome.getReasonCode(),
				opportnityHvecRevOutcome.getComments(),
				opportnityHvecRevOutcome.getTaskId(), opportnityHvecRevOutcome.getProcessId(),
				opportnityHvecRevOutcome.getReviewId(),
				opportnityHvecRevOutcome.getUpdatedTs()};

		return values;
	}

	protected Object[] mapForInsert(final GridCapableEntity vo) {
		final OpportunityRevOutcome opportnityHvecRevOutcome = (OpportunityRevOutcome) vo;

		// The same nine values as the SET part of the update, without the key or the timestamp.
		final Object[] values = new Object[]{
				opportnityHvecRevOutcome.getRequestId(),
				opportnityHvecRevOutcome.getEmailAddr(),
				opportnityHvecRevOutcome.getTaskName(),
				opportnityHvecRevOutcome.getRoleName(),
				opportnityHvecRevOutcome.getResponse(),
				opportnityHvecRevOutcome.getReasonCode(),
				opportnityHvecRevOutcome.getComments(),
				opportnityHvecRevOutcome.getTaskId(), opportnityHvecRevOutcome.getProcessId()};

		return values;
	}

	@Override
	protected OpportunityRevOutcome mapForSelect(final ResultSet resultSet) throws SQLException {
		// A missing REASON_CODE, TASK_ID or PROCESS_ID reads back as null, not 0.
		return new OpportunityRevOutcome(
				resultSet.getLong("REVIEW_ID"),
				resultSet.getString("REQUEST_ID"),
				resultSet.getString("EMAIL_ADDR"),
				resultSet.getString("TASK_NAME"),
				resultSet.getString("ROLE_NAME"),
				resultSet.getString("RESPONSE"),
				setNullableLong(resultSet, "REASON_CODE"),
				resultSet.getString("COMMENTS"), setNullableLong(resultSet, "TASK_ID"), setNullableLong(resultSet, "PROCESS_ID"),
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				resultSet.getString("persistent").equals("Y"));
	}

	/**
	 * A review id on insert means the outcome already exists, so the insert is refused.
	 */
	protected void validatePkForInsert(GridCapableEntity vo) {
		if (((OpportunityRevOutcome) vo).getReviewId() != null) {
			throw new IllegalArgumentException("OpportnityHvecRevOutcome is already created, the ReviewId is not null.");
		}
	}

	/**
	 * Update locates the row by review id, so the id must be set.
	 */
	protected void validatePkForUpdate(GridCapableEntity vo) {
		if (((OpportunityRevOutcome) vo).getReviewId() == null) {
			throw new IllegalArgumentException("OpportnityHvecRevOutcome is not created yet, the ReviewId is null.");
		}
	}

	/** (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityHvecRevOutcomeDao#findByRequestId(java.lang.String)
	 */	
	@SuppressWarnings("unchecked")
	public Collection<OpportunityRevOutcome> findByRequestId(String requestId) throws Exception {

		// Binds the one request id to the case-insensitive query.
		return  findList(this.getSQL_FIND_BY_REQUEST_ID(),new Object[] {requestId});

	}


	/**
	 * lower() on both the column and the argument makes the match case-insensitive: a request id
	 * passed as AB12 finds rows stored as ab12 or Ab12. There is no order by, so rows come back in
	 * no stated order.
	 */
	private String getSQL_FIND_BY_REQUEST_ID() {
		return 
		"select "+
		"  REVIEW_ID, " +
		"  REQUEST_ID, " +
		"  EMAIL_ADDR, " +
		"  TASK_NAME, " +
		"  ROLE_NAME, " +
		"  RESPONSE, " +
		"REASON_CODE, " +
		"  COMMENTS, TASK_ID, PROCESS_ID, " +
		"  CREATED_TS, " +
		"  UPDATED_TS "+
		"  , 'Y' as PERSISTENT " +
		"from DEAL.OPPORTUNITY_HVEC_REV_OUTCOME " +
		" where " +
		"  lower(REQUEST_ID) = lower(?)  " +
		
		"  ";			
	}


	


	
}
