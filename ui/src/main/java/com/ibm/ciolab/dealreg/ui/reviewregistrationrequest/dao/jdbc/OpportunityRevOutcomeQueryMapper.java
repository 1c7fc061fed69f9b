/*
 * Reads review outcome rows for one request and task from the outcome table of the brand given at
 * construction, mapping each into an OpportunityRevOutcome marked as persistent. The request id
 * and task name compare case-insensitively through lower(), while the task and process ids must
 * match exactly. The placeholders bind in that order.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class OpportunityRevOutcomeQueryMapper extends BasicDao implements IQueryMapper {

	private static Logger logger	= Logger.getLogger( OpportunityRevOutcomeQueryMapper.class );

	/**
	 * brand is spliced into the table name DEAL.OPPORTUNITY_<brand>_REV_OUTCOME, so it must name
	 * an existing brand table.
	 */
	private String brand;
	
	public OpportunityRevOutcomeQueryMapper(String brand) {
		this.brand = brand;
	}
	
	public String getQuery() {

		// The constant 'Y' AS PERSISTENT is what map reads to mark every loaded row as already
		// stored in the database.
		String query =	"select " + 
						"  REVIEW_ID,  " + 
						"REQUEST_ID, " +
						"TASK_NAME, " +
						"TASK_ID, " +
						"PROCESS_ID, " +
						"CREATED_TS, " + 
						"UPDATED_TS, " + 
						"'Y' AS PERSISTENT from DEAL.OPPORTUNITY_" + brand + "_REV_OUTCOME " +
						"where  " + 
						" lower(REQUEST_ID) = lower(?)  " + 
						"and lower(TASK_NAME) = lower(?) " +
						"and TASK_ID = ? " +						
						"and PROCESS_ID = ? ";
		logger.debug(query);
		
		return query;
	}

	/*
	 * Executes for each row, generates OpportunityRevOutcome
	 * (non-Javadoc)
	 * @see com.ibm.ciolab.persistence.framework.dao.IQueryMapper#map(java.sql.ResultSet)
	 */
	public OpportunityRevOutcome map(ResultSet rs) throws SQLException {

		OpportunityRevOutcome result = new OpportunityRevOutcome();
		result.setReviewId(rs.getLong("review_id"));
		result.setRequestId(rs.getString("request_id"));
		result.setTaskName(rs.getString("task_name"));
		result.setTaskId(rs.getLong("TASK_ID"));
		result.setProcessId(rs.getLong("PROCESS_ID"));
		result.setCreatedTs(rs.getTimestamp("created_ts"));
		result.setUpdatedTs(rs.getTimestamp("updated_ts"));
		result.setPersistent(rs.getBoolean("persistent"));
		return result;
	}

}
