/*
 * Loads the install addresses of a submission, one row per address and program pair, with state,
 * country and program names resolved through left joins. map turns each row into an
 * AddressByProgram whose brand list holds just that row's program name. The sort by address id
 * then program id keeps every row of one address next to each other.
 */
package com.ibm.ciolab.dealreg.ui.viewform.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.viewform.entities.AddressByProgram;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.Address;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AddressByProgramBySubmissionIdQueryMapper implements IQueryMapper {
	private Logger logger = Logger.getLogger(AddressByProgramBySubmissionIdQueryMapper.class);
	public String getQuery() {

		// There are five placeholders, one exact submission_id and four request_id LIKE patterns
		// joined by OR, so callers must bind all five; a row matches if any one of them holds.
		String query = "select * from deal.prog_inst_address pia "
				+ "left join (select program_id, program_name from deal.lu_program) lup on lup.program_id = pia.prog_id "
				+ "left join (select * from deal.address) a on a.address_id = pia.address_id "
				+ "left join (select state_id, state_name from deal.lu_state) st on st.state_id = a.state_cde "
				+ "left join (select country_id, country_name from deal.lu_country) cu on cu.country_id = a.country_cde "
				+ "where submission_id = ? "
				+ "or request_id like ? "
				+ "or request_id like ? "
				+ "or request_id like ? "
				+ "or request_id like ? "
				+ "order by a.address_id, prog_id ";
		
		logger.debug(query);
		return query;
	}

	/**
	 * Both pia and a carry address_id under select *; JDBC returns the first matching column, and
	 * getLong yields 0 for a SQL NULL id or code.
	 */
	public AddressByProgram map(ResultSet rs) throws SQLException {
		AddressByProgram result = new AddressByProgram();
		Address address = new Address();
		
		address.setAddressId(rs.getLong("address_id"));
		address.setInstallDeptName(rs.getString("install_dept_name"));
		address.setStreetAddress(rs.getString("street_address"));
		address.setCity(rs.getString("city"));
		address.setStateCde(rs.getLong("state_cde"));
		address.setCountryCde(rs.getLong("country_cde"));
		address.setZipcode(rs.getString("zipcode"));
		
		result.setAddress(address);
		result.setStateName(rs.getString("state_name"));
		result.setCountryName(rs.getString("country_name"));
		
		// The list always has exactly one entry, possibly null when the program join found no
		// match.
		List<String> brandNames = new ArrayList<String>();
		brandNames.add(rs.getString("program_name"));
		
		result.setBrandNames(brandNames);
		
		return result;
	}
}
