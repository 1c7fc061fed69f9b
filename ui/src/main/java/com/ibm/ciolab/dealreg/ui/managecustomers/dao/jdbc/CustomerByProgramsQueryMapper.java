/*
 * Builds and maps a query that returns the stored registration rows of one customer, ordered by
 * program and account check, as CustomerByProgram objects that carry only their ids.
 */
package com.ibm.ciolab.dealreg.ui.managecustomers.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.CustomerByProgram;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class CustomerByProgramsQueryMapper  implements IQueryMapper{

	private static final Logger LOGGER = Logger.getLogger(CustomerByProgramsQueryMapper.class);

	private Long custId;
	
	public CustomerByProgramsQueryMapper(Long custId){
		this.custId = custId;
		
	}

	/**
	 * The customer id is written into the SQL text itself, so each instance yields one fixed
	 * statement and callers pass no parameters.
	 */
	public String getQuery() {
		String query 
		= "select cbp.cust_by_prog_id," +
				"cbp.cust_id," +
				"cbp.prog_id," +
				"cbp.act_check_id " +
				"from deal.customer_by_program cbp,deal.customer c " +
				"where cbp.cust_id = c.cust_id and c.cust_id = "+custId+" " +
				"order by prog_id, act_check_id";
		
		LOGGER.debug(query);
		return query;
	}

	public CustomerByProgram map(ResultSet rs) throws SQLException {
		
		// ResultSet.getLong returns 0 for SQL NULL, so a null prog_id or act_check_id arrives here
		// as 0, not as null.
		return new CustomerByProgram(Long.valueOf(rs.getLong("cust_by_prog_id")),
							Long.valueOf(rs.getLong("cust_id")),
							Long.valueOf(rs.getLong("prog_id")),
							Long.valueOf(rs.getLong("act_check_id")));
	}

}
