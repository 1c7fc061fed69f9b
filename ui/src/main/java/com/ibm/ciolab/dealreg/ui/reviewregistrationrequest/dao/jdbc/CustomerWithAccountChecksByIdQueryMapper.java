/*
 * Builds a Customer from each result row for one customer id, joining the customer to its program
 * registrations, their program names and their account checks. The outer join keeps the customer
 * even when it has no registrations, so each row yields a Customer holding at most one
 * CustomerByProgram. Rows come ordered by customer, program name and account check name, so a
 * caller that merges rows per customer sees them grouped. The single placeholder binds the
 * customer id.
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

import org.apache.log4j.Logger;

public class CustomerWithAccountChecksByIdQueryMapper extends BasicDao implements IQueryMapper
{
	private static final Logger	LOGGER	= Logger.getLogger( CustomerWithAccountChecksByIdQueryMapper.class );

	public String getQuery()
	{
		// The innermost subquery attaches program names to customer_by_program, the middle one
		// attaches account checks, and the outer select renames cust_id to cust_idX so it does not
		// clash with the customer table's own cust_id.
		String query = "select \n" + "cust_id,\n" + "cust_name,\n" + "client_id,\n" + "owner_email_address,\n" + "cust_by_prog_id,\n"
				+ "expiration_ts,\n" + "exclusive_flag,\n" + "reg_number,\n" + "program_id,\n" + "program_name,\n" + "act_check_id,\n"
				+ "account_check_name\n" + "from\n" + "deal.customer c\n" + "left outer join\n" + "        (select\n"
				+ "        cbp0.cust_by_prog_id,\n" + "        cbp0.expiration_ts,\n" + "        cbp0.exclusive_flag,\n"
				+ "        cbp0.reg_number,\n" + "        cbp0.cust_id as cust_idX,\n" + "        cbp0.prog_id,\n"
				+ "        cbp0.program_id,\n" + "        cbp0.program_name,\n" + "        ac.act_check_id,\n" + "        ac.account_check_name\n"
				+ "        from\n" + "                (select\n" + "                cbp.cust_by_prog_id,\n" + "                cbp.expiration_ts,\n"
				+ "                cbp.exclusive_flag,\n" + "                cbp.reg_number,\n" + "                cbp.cust_id,\n"
				+ "                cbp.prog_id,\n" + "                cbp.act_check_id,\n" + "                p.program_id,\n"
				+ "                p.program_name\n" + "                from\n" + "                deal.customer_by_program cbp\n"
				+ "                left join\n" + "                deal.lu_program p\n" + "                on p.program_id = cbp.prog_id)\n"
				+ "        cbp0\n" + "        left join\n" + "        deal.account_check ac\n" + "        on cbp0.act_check_id = ac.act_check_id)\n"
				+ "acbp\n" + "on c.cust_id = acbp.cust_idX where c.cust_id = ? order by cust_id, program_name, account_check_name";

		LOGGER.debug( query );

		return query;
	}

	/*
	 * Executes for each row, generates Customer (non-Javadoc)
	 * @see com.ibm.ciolab.persistence.framework.dao.IQueryMapper#map(java.sql. ResultSet)
	 */
	@Override
	public Customer map( ResultSet rs ) throws SQLException
	{
		List<CustomerByProgram> list = new ArrayList<CustomerByProgram>( );
		CustomerByProgram cbp = new CustomerByProgram( );
		// A null cust_by_prog_id means the left join found no registration for this customer, so
		// the list stays empty instead of holding a blank CustomerByProgram.
		Long cbpId = setNullableLong( rs, "cust_by_prog_id" );
		if( cbpId != null )
		{
			cbp.setCustByProgId( cbpId );
			cbp.setExpirationTs( rs.getTimestamp( "expiration_ts" ) );
			cbp.setExclusiveFlag( setNonNullableBoolean( rs, "exclusive_flag" ) );
			cbp.setRegNumber( rs.getString( "reg_number" ) );
			cbp.setProgId( setNullableLong( rs, "program_id" ) );
			cbp.setProgramName( rs.getString( "program_name" ) );
			cbp.setActCheckId( setNullableLong( rs, "act_check_id" ) );
			cbp.setAccountCheckName( rs.getString( "account_check_name" ) );
			list.add( cbp );
		}
		// Customer fields are read on every row. A customer with two registrations therefore
		// arrives as two Customer objects, each with a one-element list.
		Customer customer = new Customer( rs.getLong( "cust_id" ), rs.getString( "cust_name" ), rs.getString( "client_id" ),
				rs.getString( "owner_email_address" ), list );
		return customer;
	}
}
