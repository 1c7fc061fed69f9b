/*
 * Builds a parameterized SQL query that lists the customers recorded under one named account
 * check, and turns each result row into an AccountCheckCustomer. The query joins the account
 * check, program lookup, customer-by-program and customer tables, and its single ? is bound to the
 * account check name. The map method reads columns by the aliases declared in the select list.
 */
package com.ibm.ciolab.dealreg.ui.accountcheck.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.accountcheck.entities.AccountCheckCustomer;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class AccountCheckCustomersQueryMapper extends BasicDao implements IQueryMapper {
	private final static Logger LOGGER = Logger.getLogger(AccountCheckCustomersQueryMapper.class);

	public String getQuery() {
		// Rows come back sorted by customer name, client id, owner email, brand and then
		// expiration time.
		String oneHugeQuery = "" +
				"select c.cust_name as end_user_name,c.client_id,c.owner_email_address as account_owner,lup.program_name as brand" +
				",cbp.expiration_ts,cbp.exclusive_flag as exclusive,cbp.reg_number " +
				"as registration from deal.account_check ac,deal.lu_program lup,deal.customer_by_program cbp," +
				"deal.customer c where ac.act_check_id = cbp.act_check_id and lup.program_id = cbp.prog_id and " +
				"c.cust_id = cbp.cust_id and ac.account_check_name = ? order by cust_name, client_id, " +
				"owner_email_address, brand, expiration_ts"; 
		
	
		LOGGER.debug(oneHugeQuery);
		return oneHugeQuery;
	}
	
	/**
	 * Column labels match the select aliases (for example exclusive_flag is read as EXCLUSIVE), so
	 * renaming an alias in the query means changing it here too.
	 */
	public AccountCheckCustomer map(ResultSet rs) throws SQLException {
		AccountCheckCustomer vo = new AccountCheckCustomer();
		vo.setAccountOwner(rs.getString("ACCOUNT_OWNER"));
		vo.setBrand(rs.getString("BRAND"));
		vo.setClientId(rs.getString(("CLIENT_ID")));
		vo.setEndUserName(rs.getString("END_USER_NAME"));
		// The entity holds a primitive boolean, so the flag column goes through the inherited
		// BasicDao helper rather than a plain getter.
		vo.setExclusive(setNonNullableBoolean(rs, "EXCLUSIVE"));
		vo.setExpirationTs(rs.getTimestamp("EXPIRATION_TS"));
		vo.setRegistration(rs.getString(("REGISTRATION")));
		return vo ;
	}
	

}
