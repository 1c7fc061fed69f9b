/*
 * Fetches review outcome rows matching a request, task name, task id and process id across the
 * outcome tables of all seven listed brands, and maps each row into an OpportunityRevOutcome. The
 * brand tables are merged with union, which also drops identical rows, so every select * must
 * produce compatible columns. The placeholders bind the request id, task name, task id and process
 * id in that order.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class OpportunityRevOutcomeByUniqueIdsQueryMapper implements IQueryMapper {

	Logger logger	= Logger.getLogger( OpportunityRevOutcomeByUniqueIdsQueryMapper.class );

	public String getQuery() {

		String query = 	" select * from ( " +
						"select * from deal.opportunity_power_rev_outcome " +
						"union " +
						"select * from deal.opportunity_pureflex_rev_outcome " +
						"union " +
						"select * from deal.opportunity_storage_rev_outcome " +
						"union " +
						"select * from deal.opportunity_linuxone_rev_outcome " +
						"union " +
						"select * from deal.opportunity_lenovooem_rev_outcome " +
						"union  select * from deal.opportunity_systemx_rev_outcome " +
						"union  select * from deal.opportunity_hvec_rev_outcome " +
						") " +
						"where request_id = ? " + 
						"and task_name = ? " +
						"and task_id = ? " +
						"and process_id = ?";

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
		result.setEmailAddr(rs.getString("email_addr"));
		result.setTaskName(rs.getString("task_name"));
		result.setRoleName(rs.getString("role_name"));
		result.setResponse(rs.getString("response"));
		result.setComments(rs.getString("comments"));
		// reason_code is read with getLong, so a missing code becomes 0. Task id and process id
		// are selected but not copied into the result.
		result.setReasonCode(rs.getLong("reason_code"));
		result.setCreatedTs(rs.getTimestamp("created_ts"));
		result.setUpdatedTs(rs.getTimestamp("updated_ts"));
		
		return result;
	}

}
