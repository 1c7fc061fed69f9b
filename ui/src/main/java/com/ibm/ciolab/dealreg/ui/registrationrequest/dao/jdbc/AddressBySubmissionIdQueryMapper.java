/*
 * Maps addresses linked to a submission or request, with program, state and country names joined
 * in, into one AddressByProgram for each result row.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.viewform.entities.AddressByProgram;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.Address;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AddressBySubmissionIdQueryMapper implements IQueryMapper{
  
	private Logger logger = Logger.getLogger(AddressBySubmissionIdQueryMapper.class);
	@Override
	public String getQuery() {
		
		// The query has two placeholders, for submission_id and request_id, so the caller binds
		// both. Left joins keep an address link even when the program, address, state or country
		// lookup finds nothing. Ordering by address_id, then prog_id, keeps rows for the same
		// address next to each other, one row per program.
		String query = "select * from deal.prog_inst_address pia left join (select program_id, program_name from deal.lu_program) lup on lup.program_id = pia.prog_id "
						+ "left join (select * from deal.address) a on a.address_id = pia.address_id "
						+ "left join (select state_id, state_name from deal.lu_state) st on st.state_id = a.state_cde "
						+ "left join (select country_id, country_name from deal.lu_country) cu on cu.country_id = a.country_cde "
						+ "where submission_id = ? or request_id = ? order by a.address_id, prog_id ";
		logger.debug(query);
		return query;
	}

	@Override
	public AddressByProgram map(ResultSet rs) throws SQLException {
		AddressByProgram result = new AddressByProgram();
		Address ad = new Address();
		ad.setAddressId(rs.getLong("address_id"));
		ad.setInstallDeptName(rs.getString("install_dept_name"));
		ad.setStreetAddress(rs.getString("street_address"));
		ad.setCity(rs.getString("city"));
		ad.setStateCde(rs.getLong("state_cde"));
		ad.setCountryCde(rs.getLong("country_cde"));
		ad.setZipcode(rs.getString("zipcode"));
		result.setAddress(ad);
		result.setStateName(rs.getString("state_name"));
		result.setCountryName(rs.getString("country_name"));
		List<String> brandNames = new ArrayList<String>();
		// The brand list always holds exactly one entry for this row's program, and that entry is
		// null when the program join found nothing.
		brandNames.add(rs.getString("program_name"));
		result.setBrandNames(brandNames);
		return result;
	}
	
	

}
