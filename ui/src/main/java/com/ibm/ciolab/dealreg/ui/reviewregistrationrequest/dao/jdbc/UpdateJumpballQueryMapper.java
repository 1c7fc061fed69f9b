/*
 * Builds the SQL that finds a customer's CUSTOMER_BY_PROGRAM rows for one program, keeping only
 * rows whose account check name equals the "name.jumpball" value from the DAO properties. map
 * copies each row into a CustomerByProgram. getQuery leaves two placeholders for the caller, in
 * order: customer id, then program name.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.DAOConfigurationException;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.CustomerByProgram;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.management.RuntimeErrorException;

import org.apache.log4j.Logger;

public class UpdateJumpballQueryMapper extends BasicDao implements IQueryMapper {

	private Logger logger = Logger.getLogger(UpdateJumpballQueryMapper.class); 

	public String getQuery() {
		String query = null;
		Transaction.getInstance();
		try {
			// The account check subquery renames its key to ACCOUNT_CHECK_ID, so map's read of
			// ACT_CHECK_ID gets the column from cbp. The property value is inserted between
			// apostrophes as literal text.
			query = 
				"select * from DEAL.CUSTOMER_BY_PROGRAM cbp " +
				"left join (select ACT_CHECK_ID as ACCOUNT_CHECK_ID, ACCOUNT_CHECK_NAME from DEAL.ACCOUNT_CHECK) ac on cbp.ACT_CHECK_ID = ac.ACCOUNT_CHECK_ID " +
				"left join DEAL.LU_PROGRAM p on p.PROGRAM_ID = cbp.PROG_ID " +
				"where cbp.CUST_ID = ? " +
				"and p.PROGRAM_NAME = ? " + 
				"and ac.ACCOUNT_CHECK_NAME = '" + 
				Transaction.getDAOProperties().getProperty("name.jumpball", true) + 
				"'";
		} catch (DAOConfigurationException e) {
			e.printStackTrace();
			// Any failure reading the property prints the stack trace and becomes an unchecked
			// RuntimeErrorException with this fixed message.
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving 'jumpball' name.");
		} catch (Exception e) {
			// Covers every other exception the same way, so getQuery either returns SQL or throws.
			e.printStackTrace();
			throw new RuntimeErrorException(null, "Exception thrown while retrieiving 'jumpball' name.");
		}

		logger.debug(query);
		return query;
	}

	/**
	 * getLong returns 0 for SQL NULL, so an id that is missing in the database reads as 0 here.
	 */
	@Override
	public CustomerByProgram map(ResultSet rs) throws SQLException {
		CustomerByProgram result = new CustomerByProgram();
		
		result.setCustByProgId(rs.getLong("CUST_BY_PROG_ID"));
		result.setCustId(rs.getLong("CUST_ID"));
		result.setProgId(rs.getLong("PROG_ID"));
		result.setActCheckId(rs.getLong("ACT_CHECK_ID"));
		result.setExpirationTs(rs.getTimestamp("EXPIRATION_TS"));
		result.setRegNumber(rs.getString("REG_NUMBER"));
		result.setCreatedBy(rs.getString("CREATED_BY"));
		result.setUpdatedBy(rs.getString("UPDATED_BY"));
		result.setCreatedTs(rs.getTimestamp("CREATED_TS"));
		result.setUpdatedTs(rs.getTimestamp("UPDATED_TS"));

		return result;
	}
}
