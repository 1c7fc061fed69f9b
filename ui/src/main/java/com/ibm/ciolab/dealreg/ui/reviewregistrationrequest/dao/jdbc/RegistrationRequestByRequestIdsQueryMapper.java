/*
 * Loads full registration requests for a list of request ids, reusing the helper's clauses and row
 * mapping and adding the doclink column to each result. The ids are written into an IN list rather
 * than bound, so the query takes no parameters.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.RegistrationRequest;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class RegistrationRequestByRequestIdsQueryMapper extends RegistrationRequestQueryHelper implements IQueryMapper {

	private Logger	logger	= Logger.getLogger( RegistrationRequestByRequestIdQueryMapper.class );
	private List<String> requestIds;

	public RegistrationRequestByRequestIdsQueryMapper(List<String> requestIds) {
		this.requestIds = requestIds;
	}

	public String getQuery() {

		String query = buildSelectClause() + buildFromClause() + buildWhereClause(false) + "\n" + "and o.request_id in " + buildInClause();

		logger.debug(query);

		return query;
	}

	/**
	 * Builds a parenthesised list of quoted ids, checking the length against the opening bracket
	 * to decide whether a comma is needed. For example, [A1, B'2] gives ('A1', 'B''2'). An empty
	 * list gives "()", and a null id becomes 'null' through String.valueOf.
	 */
	private String buildInClause() {
		
		String result = "(";
		
		for(String id : requestIds) {
			// quotes are doubled since the id is placed inside an SQL string literal
			String quotedId = String.valueOf(id).replace("'", "''");
			if (result.length() > 1) {
				result = result + ", " + "'" + quotedId + "'";
			} else {
				result = result + "'" + quotedId + "'";
			}
		}
		
		result = result + ")";
		
		return result;
	}
	
	/*
	 * Executes for each row, generates RegistrationRequest (non-Javadoc)
	 * @see com.ibm.ciolab.persistence.framework.dao.IQueryMapper#map(java.sql. ResultSet)
	 */
	@Override
	public RegistrationRequest map(ResultSet rs) throws SQLException {

		RegistrationRequest result = super.map_2(rs);

		result.setDoclink(rs.getString("doclink"));
		
		return result;
	}

}
