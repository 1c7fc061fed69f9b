/*
 * Reads review outcome rows, merged from seven per-brand outcome tables, for one request or for
 * all requests, and maps each row to an OpportunityRevOutcome. The constructor fixes the where and
 * order-by text, and getQuery appends them after the union.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class RequestCommentsQueryMapper implements IQueryMapper {
	private Logger logger = Logger.getLogger(RequestCommentsQueryMapper.class);
	private String requestId;
	private String whereClause;
	private String orderByClause;

	/**
	 * A null requestId means no filter, ordered by request_id then updated_ts ascending. Otherwise
	 * one ? placeholder is added that the caller must bind, and rows come newest first.
	 */
	public RequestCommentsQueryMapper(String requestId) {
		this.requestId = requestId;
		if (requestId == null) {
			this.whereClause = "";
			this.orderByClause = "order by request_id, updated_ts ";
		} else {
			this.whereClause = "where request_id = ? ";
			this.orderByClause = "order by updated_ts DESC "; 	
		}
		
	}
	
	@Override
	public String getQuery() {
		
		// select * with union requires all seven outcome tables to share the same column layout;
		// union also removes exact duplicate rows.
		String query = "select * from ";
		query += "( select * from deal.opportunity_power_rev_outcome ";
		query += "union ";
		query += "select * from deal.opportunity_pureflex_rev_outcome ";
		query += "union ";
		query += "select * from deal.opportunity_storage_rev_outcome ";
		query += "union ";
		query += "select * from deal.opportunity_linuxone_rev_outcome ";
		query += "union ";
		query += "select * from deal.opportunity_lenovooem_rev_outcome ";
		query += "union ";
		query += "select * from deal.opportunity_systemx_rev_outcome ";
		query += "union ";
		query += "select * from deal.opportunity_hvec_rev_outcome ";
		query += ") ";
		query += whereClause;
		query += orderByClause;
		
		logger.debug(query);
		
		return query;
	}


	@Override
	public OpportunityRevOutcome map(ResultSet rs) throws SQLException {
		
		OpportunityRevOutcome result = new OpportunityRevOutcome();
		
		result.setReviewId(rs.getLong("review_id"));
		result.setRequestId(rs.getString("request_id"));
		result.setEmailAddr(rs.getString("email_addr"));
		result.setTaskName(rs.getString("task_name"));
		result.setRoleName(rs.getString("role_name"));
		result.setResponse(rs.getString("response"));
		result.setComments(rs.getString("comments"));
		// getLong returns 0 when reason_code is SQL NULL.
		result.setReasonCode(rs.getLong("reason_code"));
		result.setCreatedTs(rs.getTimestamp("created_ts"));
		result.setUpdatedTs(rs.getTimestamp("updated_ts"));

		return result;
	}
}
