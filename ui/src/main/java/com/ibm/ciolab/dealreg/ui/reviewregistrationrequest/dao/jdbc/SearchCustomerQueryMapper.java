/*
 * Builds a customer search query from a name fragment and a client-id fragment, and maps each row
 * of its result to a Customer. The constructor doubles single quotes in both inputs and picks the
 * connector between the two LIKE tests, and getQuery places them in the SQL text. map reads one
 * row by the column names that getQuery selects, so the two must change together.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.Customer;
import com.ibm.ciolab.staticforms.dealreg.entities.CustomerByProgram;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class SearchCustomerQueryMapper extends BasicDao implements IQueryMapper {
	private static final Logger LOGGER = Logger.getLogger(SearchCustomerQueryMapper.class);
	
	private String custName;
	private String clientId;
	private String boolOp;
	
    public SearchCustomerQueryMapper(String custName, String clientId) {
		// escape single quotes so the values stay inside their SQL literals
		this.custName = StringUtils.replace(custName, "'", "''");
		this.clientId = StringUtils.replace(clientId, "'", "''");
		
		//determine appropriate boolean operator for where clause (and|or)
		if (custName.length() == 0 || clientId.length() == 0)
			boolOp = "and";
		else
			boolOp = "or";
    }

    public String getQuery() {
    	// Each row is one customer, program and account-check combination, so a customer in two
    	// programs yields two rows. Ordering by cust_id keeps a customer's rows adjacent.
    	String query = new StringBuilder()
			.append("select c.cust_id,")
			.append("c.cust_name,")
			.append("c.client_id,")
			.append("c.owner_email_address,")
			.append("cbp.cust_by_prog_id, ")
			.append("cbp.expiration_ts,")
			.append("cbp.exclusive_flag,")
			.append("cbp.reg_number, ")
			.append("p.program_id,")
			.append("p.program_name,")
			.append("ac.act_check_id,")
			.append("ac.account_check_name ")
			.append("from ((deal.customer c ")
			.append("join deal.customer_by_program cbp on c.cust_id = cbp.cust_id )")
			.append("join deal.lu_program p on cbp.prog_id = p.program_id) ")
			.append("join deal.account_check ac on cbp.act_check_id = ac.act_check_id ")
			.append("where lower(c.cust_name) like lower('%")
				.append(custName)
				.append("%') ")
			.append(boolOp)
				.append(" lower(c.client_id) like lower('%")
				.append(clientId)
				.append("%') ")
			.append("order by c.cust_id, p.program_id, ac.act_check_id")
		.toString();

    	LOGGER.debug(query);

    	return query;
    }

	@Override
	public Customer map(ResultSet rs) throws SQLException {
		Customer item = null;
		List<CustomerByProgram> cbpList = new ArrayList<CustomerByProgram>();
		CustomerByProgram cbp = new CustomerByProgram();
		cbp.setCustByProgId(rs.getLong("cust_by_prog_id"));
		cbp.setExpirationTs(rs.getTimestamp("expiration_ts"));
		cbp.setExclusiveFlag(setNonNullableBoolean(rs, "exclusive_flag"));
		cbp.setRegNumber(rs.getString("reg_number"));
		cbp.setProgId(rs.getLong("program_id"));
		cbp.setProgramName(rs.getString("program_name"));
		cbp.setActCheckId(rs.getLong("act_check_id"));
		cbp.setAccountCheckName(rs.getString("account_check_name"));
		cbpList.add(cbp);
		item = new Customer(rs.getLong("cust_id"), 
			rs.getString("cust_name"),
			rs.getString("client_id"),
			rs.getString("owner_email_address"),
			cbpList);
		return item;
	}
}
