/*
 * Stores and loads review outcomes in DEAL.OPPORTUNITY_PUREFLEX_REV_OUTCOME, each row holding a
 * reviewer's response, reason code, comments and task and process ids for a request, by handing
 * SQL strings and positional parameter arrays to the inherited CrudDao operations. Each mapFor
 * method lists entity values in the exact order of the ? placeholders of its matching getSQL_
 * statement, and mapForSelect rebuilds an OpportunityRevOutcome from a row. REVIEW_ID is not part
 * of the insert, so validatePkForInsert demands it be null and validatePkForUpdate demands it be
 * set. Outcomes can also be fetched for one request with a case-insensitive match.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;
import com.ibm.ciolab.persistence.framework.dao.CrudDao;
import com.ibm.ciolab.staticforms.dealreg.dao.IOpportunityPureflexRevOutcomeDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public final class OpportunityPureflexRevOutcomeDao
	extends CrudDao
	implements IOpportunityPureflexRevOutcomeDao
{
	/**
	 * The constant 'Y' as PERSISTENT lets mapForSelect flag every fetched entity as persistent.
	 */
	protected String getSQL_FIND_BY_ID()
	{
		return "select " +
			"  REVIEW_ID, " +
			"  REQUEST_ID, " +
			"  EMAIL_ADDR, " +
			"  TASK_NAME, " +
			"  ROLE_NAME, " +
			"  RESPONSE, " +
			"  REASON_CODE, " +
			"  COMMENTS, TASK_ID, PROCESS_ID, " +
			"  CREATED_TS, " +
			"  UPDATED_TS, " +
			" 'Y' as PERSISTENT " +
			"from DEAL.OPPORTUNITY_PUREFLEX_REV_OUTCOME " +
			"where   REVIEW_ID = ?   ";
	}

	protected String getSQL_LIST_ORDER_BY_ID()
	{
		return "select " +
			"  REVIEW_ID, " +
			"  REQUEST_ID, " +
			"  EMAIL_ADDR, " +
			"  TASK_NAME, " +
			"  ROLE_NAME, " +
			"  RESPONSE, " +
			"  REASON_CODE, " +
			"  COMMENTS, TASK_ID, PROCESS_ID, " +
			"  CREATED_TS, " +
			"  UPDATED_TS, " +
			" 'Y' as PERSISTENT " +
			" from  DEAL.OPPORTUNITY_PUREFLEX_REV_OUTCOME " +
			"order by    REVIEW_ID   ";
	}

	/**
	 * Nine columns and nine placeholders; REVIEW_ID and both timestamps are not supplied and are
	 * left to the database.
	 */
	protected String getSQL_INSERT()
	{
		return
			" insert into DEAL.OPPORTUNITY_PUREFLEX_REV_OUTCOME" +
			" (" +
			"   REQUEST_ID , " +
			"    EMAIL_ADDR , " +
			"    TASK_NAME , " +
			"    ROLE_NAME , " +
			"    RESPONSE , " +
			"  REASON_CODE , " +
			"    COMMENTS , TASK_ID, PROCESS_ID  " +
			"  ) values ( " +
			"? , " +
			"    ? , " +
			"    ? , " +
			"    ? , " +
			"    ? , " +
			"    ? , " +
			"    ? " +
			"    , " +
			"    ? , " +
			"    ? " +
			"   )";
	}

	/**
	 * UPDATED_TS is set by the database, and matching the previously read UPDATED_TS in the where
	 * clause means a row changed since it was read is not touched.
	 */
	protected String getSQL_UPDATE()
	{
		return " update DEAL.OPPORTUNITY_PUREFLEX_REV_OUTCOME set UPDATED_TS = current timestamp " +
	  "  , " +
	  "  REQUEST_ID = ? " +
	  "    , " +
	  "    EMAIL_ADDR = ? " +
	  "    , " +
	  "    TASK_NAME = ? " +
	  "    , " +
	  "    ROLE_NAME = ? " +
	  "    , " +
	  "    RESPONSE = ? " +
	  "  , " +
	  "  REASON_CODE = ? " +
	  "    , " +
	  "    COMMENTS = ? , TASK_ID = ? , PROCESS_ID = ? " +
	  "     where " +
	  "   REVIEW_ID = ? " +
	  "  and UPDATED_TS = ? " +
	  " ";
	}

	protected String getSQL_DELETE()
	{
		return "delete from DEAL.OPPORTUNITY_PUREFLEX_REV_OUTCOME where     REVIEW_ID = ?     ";
	}

	protected Object[] mapForDelete(GridCapableEntity vo)
	{
		OpportunityRevOutcome opportnityPuresystemsRevOutcome = (OpportunityRevOutcome)vo;
		Object[] values =
		{ 
			opportnityPuresystemsRevOutcome.getReviewId(),
		};
		return values;
	}

	/**
	 * Eleven values: the nine SET columns in statement order, then REVIEW_ID and the old
	 * UPDATED_TS for the where clause, so a column added to the SET list needs its getter placed
	 * before getReviewId.
	 */
	protected Object[] mapForUpdate(GridCapableEntity vo)
	{
		OpportunityRevOutcome opportnityPuresystemsRevOutcome = (OpportunityRevOutcome)vo;
		Object[] values =
		{ 
			opportnityPuresystemsRevOutcome.getRequestId(),
			opportnityPuresystemsRevOutcome.getEmailAddr(),
			opportnityPuresystemsRevOutcome.getTaskName(),
			opportnityPuresystemsRevOutcome.getRoleName(),
			opportnityPuresystemsRevOutcome.getResponse(),
			opportnityPuresystemsRevOutcome.getReasonCode(),
			opportnityPuresystemsRevOutcome.getComments(),
			opportnityPuresystemsRevOutcome.getTaskId(),
			opportnityPuresystemsRevOutcome.getProcessId(),
			opportnityPuresystemsRevOutcome.getReviewId(),
			opportnityPuresystemsRevOutcome.getUpdatedTs(),
		};
		return values;
	}

	/**
	 * The same nine values in the same order as the first nine of mapForUpdate, matching the
	 * insert column list.
	 */
	protected Object[] mapForInsert(GridCapableEntity vo)
	{
		OpportunityRevOutcome opportnityPuresystemsRevOutcome = (OpportunityRevOutcome)vo;
		Object[] values =
		{ 
			opportnityPuresystemsRevOutcome.getRequestId(),
			opportnityPuresystemsRevOutcome.getEmailAddr(),
			opportnityPuresystemsRevOutcome.getTaskName(),
			opportnityPuresystemsRevOutcome.getRoleName(),
			opportnityPuresystemsRevOutcome.getResponse(),
			opportnityPuresystemsRevOutcome.getReasonCode(),
			opportnityPuresystemsRevOutcome.getComments(),
            opportnityPuresystemsRevOutcome.getTaskId(),
			opportnityPuresystemsRevOutcome.getProcessId()
		};
		return values;
	}

	/**
	 * REVIEW_ID is read with getLong, which yields 0 rather than null for SQL NULL, unlike the
	 * three columns read through setNullableLong.
	 */
	@Override
	protected OpportunityRevOutcome mapForSelect(ResultSet resultSet)
		throws SQLException
	{
		// A missing REASON_CODE, TASK_ID or PROCESS_ID reads back as null, not 0.
		return new OpportunityRevOutcome( 
			resultSet.getLong("REVIEW_ID"),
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
	}

	protected void validatePkForInsert(GridCapableEntity vo)
	{
		if (((OpportunityRevOutcome)vo).getReviewId() != null)
		{
			throw new IllegalArgumentException("OpportnityPuresystemsRevOutcome is already created, the ReviewId is not null.");
		}
	}

	protected void validatePkForUpdate(GridCapableEntity vo)
	{
		if (((OpportunityRevOutcome)vo).getReviewId() == null)
		{
			throw new IllegalArgumentException("OpportnityPuresystemsRevOutcome is not created yet, the ReviewId is null.");
		}
	}

	/**
	 * Both sides are lowered in the query, so ABC-1 and abc-1 find the same rows; no order by is
	 * applied.
	 */
	public Collection<OpportunityRevOutcome> findByRequestId(String requestId)
			throws Exception
		{
			return findList(getSQL_FIND_BY_REQUEST_ID(), new Object[]{requestId});
		}
	
	private String getSQL_FIND_BY_REQUEST_ID() {
			return "select " +
					"  REVIEW_ID, " +
					"  REQUEST_ID, " +
					"  EMAIL_ADDR, " +
					"  TASK_NAME, " +
					"  ROLE_NAME, " +
					"  RESPONSE, " +
					" REASON_CODE, " +
					"  COMMENTS, TASK_ID, PROCESS_ID, " +
					"  CREATED_TS, " +
					"  UPDATED_TS, " +
					" 'Y' as PERSISTENT " +
					"from DEAL.OPPORTUNITY_PUREFLEX_REV_OUTCOME " +
					"where   lower(REQUEST_ID) = lower(?)   ";
		}
	}
