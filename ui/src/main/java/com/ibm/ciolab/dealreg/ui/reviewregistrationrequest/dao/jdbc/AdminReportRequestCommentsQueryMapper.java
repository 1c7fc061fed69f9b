/*
 * Builds one query over seven per-brand review-outcome tables combined with UNION, and maps each
 * row to an OpportunityRevOutcome. The constructor fixes the WHERE and ORDER BY text once from the
 * request id, so getQuery returns the same SQL for the life of the mapper.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class AdminReportRequestCommentsQueryMapper implements IQueryMapper {

	private Logger logger = Logger.getLogger(RequestCommentsQueryMapper.class);
	private String requestId;
	private String whereClause;
	private String orderByClause;

	public AdminReportRequestCommentsQueryMapper(String theRequestId) {
		this.requestId = theRequestId;
		// With a null request id the query has no placeholder and lists every request, sorted by
		// request_id and then updated_ts ascending. Otherwise the caller must bind one value, and
		// rows come back newest first.
		if (requestId == null) {
			whereClause = "";
			orderByClause = "order by request_id, updated_ts ";
		} else {
			whereClause = "where request_id = ? ";
			orderByClause = "order by updated_ts DESC ";
		}
	}

	public String getQuery() {
		// UNION requires every table to yield the same number of columns, and it drops rows that
		// are exact duplicates across tables.
		String query = "select * from ( "
				+
				"select * from deal.opportunity_power_rev_outcome " +
				"union " +
				"select * from deal.opportunity_pureflex_rev_outcome " +
				"union " +
				"select * from deal.opportunity_storage_rev_outcome " +
				"union " +
				"select * from deal.opportunity_linuxone_rev_outcome " +
				"union " +
				"select * from deal.opportunity_lenovooem_rev_outcome " +
				"union " +
				"select * from deal.opportunity_systemx_rev_outcome " +
				"union " +
				"select * from deal.opportunity_hvec_rev_outcome " +
				") " +
				whereClause + orderByClause;
		logger.debug(query);
		return query;
	}

	public OpportunityRevOutcome map(ResultSet rs) throws SQLException {
		OpportunityRevOutcome result = new OpportunityRevOutcome();
		result.setReviewId(rs.getLong("review_id"));
		result.setRequestId(rs.getString("request_id"));
		result.setEmailAddr(rs.getString("email_addr"));
		result.setTaskName(rs.getString("task_name"));
		result.setRoleName(rs.getString("role_name"));
		result.setResponse(rs.getString("response"));
		result.setComments(rs.getString("comments"));
		// getLong returns 0 when reason_code is SQL NULL, so a missing code cannot be told apart
		// from 0.
		result.setReasonCode(rs.getLong("reason_code"));
		result.setCreatedTs(rs.getTimestamp("created_ts"));
		result.setUpdatedTs(rs.getTimestamp("updated_ts"));
		return result;
	}

}
