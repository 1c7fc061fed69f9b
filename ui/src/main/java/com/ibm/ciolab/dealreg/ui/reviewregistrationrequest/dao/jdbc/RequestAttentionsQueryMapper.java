/*
 * Looks up the attention flag for a given set of request ids across seven per-brand opportunity
 * tables and maps each row to a RequestAttention whose boolean is true only when the column holds
 * "Y". getQuery builds the id filter from the list passed to the constructor.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities.RequestAttention;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class RequestAttentionsQueryMapper implements IQueryMapper {
	private Logger logger = Logger.getLogger(RequestAttentionsQueryMapper.class);
	/**
	 * Must not be null: getQuery calls isEmpty on it.
	 */
	private List<String> requestIds;
	
	public RequestAttentionsQueryMapper(List<String> requestIds) {
		this.requestIds = requestIds;
	}
	
	@Override
	public String getQuery() {
		
		String query = "select * from ";
		query += "(select request_id, attention from deal.opportunity_power ";
		query += "union ";
		query += "select request_id, attention from deal.opportunity_pureflex ";
		query += "union ";
		query += "select request_id, attention from deal.opportunity_storage ";
		query += "union ";
		query += "select request_id, attention from deal.opportunity_linuxone ";
		query += "union ";
		query += "select request_id, attention from deal.opportunity_lenovooem ";
		query += "union ";
		query += "select request_id, attention from deal.opportunity_systemx ";
		query += "union ";
		query += "select request_id, attention from deal.opportunity_hvec ";
		query += ") ";
		// The ids are written into the SQL as literals, not bound as parameters. An empty list
		// matches no rows.
		if (requestIds.isEmpty()) {
			query += "where 1 = 0";
		} else {
			query += "where request_id in " + this.buildInClause();
		}
		
		logger.debug(query);
		
		return query;
	}
	
	/**
	 * The check result.length() > 1 tells the first id from the rest, since only "(" has been
	 * written before it. Example: ids A and O'B give ('A', 'O''B'). A null id becomes the text
	 * null through String.valueOf.
	 */
	private String buildInClause() {
		String result = "(";
		for (String id : requestIds) {
			// escape single quotes so an id cannot break out of the SQL literal
			String escapedId = String.valueOf(id).replace("'", "''");
			if (result.length() > 1) {
				result += ", '" + escapedId + "'";
			} else {
				result += "'" + escapedId + "'";
			}
		}
		result += ")";
		return result;
	}
	
	@Override
	public RequestAttention map(ResultSet rs) throws SQLException {
		// The comparison is case-sensitive, so "y" maps to false. The attention column must not be
		// null here.
		return new RequestAttention(rs.getString("request_id"), rs.getString("attention").equals("Y"));
	}

}
