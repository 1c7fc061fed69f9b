/*
 * Loads the full registration request for one request id, reusing the select, from and where
 * clauses and the row mapping of RegistrationRequestQueryHelper. The extra request id condition is
 * joined with "and" onto the helper's where clause, and the single placeholder binds the request
 * id.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.RegistrationRequest;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class RegistrationRequestByRequestIdQueryMapper extends RegistrationRequestQueryHelper implements IQueryMapper {

	Logger	logger	= Logger.getLogger( RegistrationRequestByRequestIdQueryMapper.class );

	public String getQuery() {

		String query = buildSelectClause() + buildFromClause() + buildWhereClause(false) + "\n" + "and o.request_id = ? ";

		logger.debug(query);

		return query;
	}

	
	/*
	 * Executes for each row, generates RegistrationRequest (non-Javadoc)
	 * @see com.ibm.ciolab.persistence.framework.dao.IQueryMapper#map(java.sql. ResultSet)
	 */
	@Override
	public RegistrationRequest map(ResultSet rs) throws SQLException {

		RegistrationRequest result = super.map_2(rs);
		
		return result;
	}
}
