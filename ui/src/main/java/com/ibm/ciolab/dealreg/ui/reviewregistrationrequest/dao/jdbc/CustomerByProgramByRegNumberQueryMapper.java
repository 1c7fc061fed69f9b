/*
 * Supplies the SQL and row mapping that look up customer-by-program rows for one registration
 * number, producing just the CUST_BY_PROG_ID of each row. The single placeholder takes the
 * registration number.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class CustomerByProgramByRegNumberQueryMapper implements IQueryMapper {

	private static Logger	logger	= Logger.getLogger( CustomerByProgramByRegNumberQueryMapper.class );

	public String getQuery() {

		String query = " select * from DEAL.CUSTOMER_BY_PROGRAM where REG_NUMBER = ? ";

		logger.debug(query);
		
		return query;
	}

	/*
	 * Executes for each row, returns the customer-by-program id
	 * (non-Javadoc)
	 * @see com.ibm.ciolab.persistence.framework.dao.IQueryMapper#map(java.sql.ResultSet)
	 */
	public Long map(ResultSet rs) throws SQLException {
		// getLong returns 0 rather than null when the column is SQL NULL.
		return rs.getLong("CUST_BY_PROG_ID");
	}

}
