package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityLinuxoneRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * JDBC DAO for the OpportnityLinuxoneRevOutcome entity.
 */
public final class OpportunityLinuxoneRevOutcomeDao
	extends CrudDao
	implements IOpportunityLinuxoneRevOutcomeDao
{
	@Override
	protected String getSQL_FIND_BY_ID()
	{
		// REVIEW_ID is the key. The constant 'Y' column becomes the persistent flag in
		// mapForSelect.
		return
			  "select "
			+ "  REVIEW_ID, "
			+ "  REQUEST_ID, "
			+ "  EMAIL_ADDR, "
			+ "  TASK_NAME, "
			+ "  ROLE_NAME, "
			+ "  RESPONSE, "
			+ "REASON_CODE, "
			+ "  COMMENTS, "
			+ " TASK_ID, "	             
			+ " PROCESS_ID, "
			+ "  CREATED_TS, "
			+ "  UPDATED_TS, "
			+ " 'Y' as PERSISTENT "
			+ "from DEAL.OPPORTUNITY_LINUXONE_REV_OUTCOME "
			+ "where "
			+ "  REVIEW_ID = ?   ";
	}


	@Override
	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return
			  "select "
			+ "  REVIEW_ID, "
			+ "  REQUEST_ID, "
			+ "  EMAIL_ADDR, "
			+ "  TASK_NAME, "
			+ "  ROLE_NAME, "
			+ "  RESPONSE, "
			+ " REASON_CODE, "	
			+ "  COMMENTS, "
			+ " TASK_ID, "	             
			+ " PROCESS_ID, "        
			+ "  CREATED_TS, "
			+ "  UPDATED_TS, "
			+ " 'Y' as PERSISTENT "
			+ "from  DEAL.OPPORTUNITY_LINUXONE_REV_OUTCOME "
			+ "order by "
			+ "  REVIEW_ID   ";
	}


	@Override
	protected String getSQL_INSERT()
	{
		// REVIEW_ID and both timestamps are not supplied. The nine placeholders take
		// mapForInsert's values in order, so the two lists must change together.
		return
			  " insert into DEAL.OPPORTUNITY_LINUXONE_REV_OUTCOME ( "
			+ "  REQUEST_ID  , "
			+ "  EMAIL_ADDR  , "
			+ "  TASK_NAME  , "
			+ "  ROLE_NAME  , "
			+ "  RESPONSE  , "
			+ "REASON_CODE  , "
			+ "  COMMENTS ,"	
			+ " TASK_ID, PROCESS_ID"
			+ "       ) values ( "
			+ "  ? , "
			+ "  ? , "
			+ "  ? , "
			+ "  ? , "
			+ "  ? , "
			+ "  ? , "
			+ " ? ,"
			+ " ? ,"
			+ " ?"
			+ ") ";
	}


	@Override
	protected String getSQL_UPDATE()
	{
		// UPDATED_TS is reset and also matched against the last-read value, so a stale copy
		// updates no row. There are eleven placeholders: nine set values, then REVIEW_ID, then the
		// old UPDATED_TS.
		return
			  " update DEAL.OPPORTUNITY_LINUXONE_REV_OUTCOME set UPDATED_TS = current timestamp, "
			+ "  REQUEST_ID  = ?  , "
			+ "  EMAIL_ADDR  = ?  , "
			+ "  TASK_NAME  = ?  , "
			+ "  ROLE_NAME  = ?  , "
			+ "  RESPONSE  = ?  , "
			+ " REASON_CODE  = ?  , "			
			+ "  COMMENTS  = ?  ,"	 
			+ " TASK_ID  = ? , "
			+ " PROCESS_ID = ? "
			+ " where "
			+ "  REVIEW_ID = ?   and "
			+ "  UPDATED_TS = ?  ";
	}


	@Override
	protected String getSQL_DELETE()
	{
		return
			  "delete from DEAL.OPPORTUNITY_LINUXONE_REV_OUTCOME where "
			+ "  REVIEW_ID = ?     ";
	}

	/**
	 * Transform the javabean entity in an object array ready to use in the delete operation.
	 * It is used by the delete() and bulkDelete() superclass methods.
	 * 
	 * @param vo	The review outcome.
	 */
	@Override
	protected Object[] mapForDelete(GridCapableEntity vo)
	{
		OpportunityRevOutcome opportnityLinuxoneRevOutcome = (OpportunityRevOutcome) vo;

		Object[] values = {
			opportnityLinuxoneRevOutcome.getReviewId(),
	    };

		return values;
	}

	/**
	 * Transform the javabean entity in an object array ready to use in the update operation.
	 * It is used by the update() and bulkUpdate() superclass methods.
	 * 
	 * @param vo	The review outcome.
	 */
	@Override
	protected Object[] mapForUpdate(GridCapableEntity vo)
	{
		OpportunityRevOutcome opportnityLinuxoneRevOutcome = (OpportunityRevOutcome) vo;

		// Order follows getSQL_UPDATE. The last two values feed the where clause, not the set
		// list.
		Object[] values = {
			opportnityLinuxoneRevOutcome.getRequestId(),
			opportnityLinuxoneRevOutcome.getEmailAddr(),
			opportnityLinuxoneRevOutcome.getTaskName(),
			opportnityLinuxoneRevOutcome.getRoleName(),
			opportnityLinuxoneRevOutcome.getResponse(),
			opportnityLinuxoneRevOutcome.getReasonCode(),
			opportnityLinuxoneRevOutcome.getComments(),
			opportnityLinuxoneRevOutcome.getTaskId(),
			opportnityLinuxoneRevOutcome.getProcessId(),
			opportnityLinuxoneRevOutcome.getReviewId(),
			opportnityLinuxoneRevOutcome.getUpdatedTs(),
	    };

		return values;
	}

	/**
	 * Transform the javabean entity in an object array ready to use in the insert operation.
	 * It is used by the insert() and bulkInsert() superclass methods.
	 * 
	 * @param vo	The review outcome.
	 */
	@Override
	protected Object[] mapForInsert(GridCapableEntity vo)
	{
		OpportunityRevOutcome opportnityLinuxoneRevOutcome = (OpportunityRevOutcome) vo;

		Object[] values = {
			opportnityLinuxoneRevOutcome.getRequestId(),
			opportnityLinuxoneRevOutcome.getEmailAddr(),
			opportnityLinuxoneRevOutcome.getTaskName(),
			opportnityLinuxoneRevOutcome.getRoleName(),
			opportnityLinuxoneRevOutcome.getResponse(),
			opportnityLinuxoneRevOutcome.getReasonCode(),
			opportnityLinuxoneRevOutcome.getComments(),
			opportnityLinuxoneRevOutcome.getTaskId(),
			opportnityLinuxoneRevOutcome.getProcessId()
	    };

		return values;
	}

	@Override
	protected OpportunityRevOutcome mapForSelect(ResultSet resultSet)
	throws SQLException
	{
		// getLong returns 0 for SQL NULL, so REASON_CODE, TASK_ID and PROCESS_ID are read
		// through setNullableLong, which keeps a null as null.
		OpportunityRevOutcome opportnityLinuxoneRevOutcome = new OpportunityRevOutcome(
			Long.valueOf(resultSet.getLong("REVIEW_ID")),
			resultSet.getString("REQUEST_ID"),
			resultSet.getString("EMAIL_ADDR"),
			resultSet.getString("TASK_NAME"),
			resultSet.getString("ROLE_NAME"),
			resultSet.getString("RESPONSE"),
			setNullableLong(resultSet, "REASON_CODE"),
			resultSet.getString("COMMENTS"),
			setNullableLong(resultSet, "TASK_ID"),
			setNullableLong(resultSet, "PROCESS_ID"),
			resultSet.getTimestamp("CREATED_TS"),
			resultSet.getTimestamp("UPDATED_TS"),
	       	resultSet.getString("persistent").equals("Y"));

		return opportnityLinuxoneRevOutcome;
	}

	/**
	 * Before create or update the new or modified business entity, this method is invoked
	 * for checking the Primary key content when the entity is used in insert.
	 * 
	 * @param vo	The review outcome.
	 */
	@Override
	protected void validatePkForInsert(GridCapableEntity vo)
	{
		// The insert does not supply REVIEW_ID, so an entity that already carries one is rejected.
		if (((OpportunityRevOutcome)vo).getReviewId() != null)
		{
			throw new IllegalArgumentException("OpportnityLinuxoneRevOutcome is already created, the ReviewId is not null.");
		}
	}

	/**
	 * Before create or update the new or modified business entity, this method is invoked
	 * for checking the Primary key content when the entity is used in update.
	 * 
	 * @param vo	The review outcome.
	 */
	@Override
	protected void validatePkForUpdate(GridCapableEntity vo)
	{
		// REVIEW_ID is bound in the update's where clause, so it must be present.
		if (((OpportunityRevOutcome)vo).getReviewId() == null)
		{
			throw new IllegalArgumentException("OpportnityLinuxoneRevOutcome is not created yet, the ReviewId is null.");
		}
	}

	/**
	 * Matching is case-insensitive through the query, so "ABC-1" and "abc-1" return the same
	 * outcomes.
	 */
	public Collection<OpportunityRevOutcome> findByRequestId(String requestId)
		throws Exception
	{
		return findList(getSQL_FIND_BY_REQUEST_ID(), new Object[] { requestId });
	}
	
	/**
	 * Selects the review outcomes of a request, comparing the request id case-insensitively.
	 */
	private String getSQL_FIND_BY_REQUEST_ID()
	{
		// lower() is applied to both the column and the parameter, so neither side's case matters.
		return
		   "select "
		+ "  REVIEW_ID, "
		+ "  REQUEST_ID, "
		+ "  EMAIL_ADDR, "
		+ "  TASK_NAME, "
		+ "  ROLE_NAME, "
		+ "  RESPONSE, "
		+ " REASON_CODE, "	
		+ "  COMMENTS, "
		+ " TASK_ID, "	             
		+ " PROCESS_ID, "        
		+ "  CREATED_TS, "
		+ "  UPDATED_TS, "
		+ " 'Y' as PERSISTENT "
		+ "from DEAL.OPPORTUNITY_LINUXONE_REV_OUTCOME "
		+ "where "
		+ "  lower(REQUEST_ID) = lower(?)   ";
}
}
