/*
 * Lists the states and countries assigned to one user within one program and maps each row into a
 * UserLocation. The query's two placeholders are the email address and then the program id, in
 * that order. An inner union tags each location with the literal 'STATE' or 'COUNTRY', and map
 * uses that tag to choose the source table and read pk.
 */
package com.ibm.ciolab.dealreg.ui.myavailability.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.myavailability.entities.UserLocation;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class UserLocationsQueryMapper extends BasicDao implements IQueryMapper {

	private static final Logger LOGGER = Logger.getLogger(UserLocationsQueryMapper.class);
	
	public String getQuery() {

		// The derived table up merges state and country assignments into one shape: role, program,
		// location name, id and tag. Union drops duplicate rows. The newlines and tabs only lay
		// out the logged text. Results sort by program name, then location name.
		String query = 
			"select lup.program_id\n"
			+", lup.program_name\n"
			+", iu.user_id\n"
			+", iu.email_addr\n"
			+", up.location\n"
			+", up.pk\n"
			+", up.source_table\n"
			+" from deal.user_role ur\n"
			+",deal.ibm_user iu\n"
			+",deal.lu_program lup\n"
			+", (select * from \n"
				+"\t\t( select up.user_role_id, up.prog_id, lus.state_name as location, lus.state_id as pk, 'STATE' as source_table from \n"
				+"\t\t\tdeal.user_program up\n"
				+"\t\t\tjoin deal.user_state us on up.user_prg_id = us.user_prg_id\n"
				+"\t\t\tjoin deal.lu_state lus on us.state_id = lus.state_id )\n"
			+"\tunion \n "
			+ " \t\t( select up.user_role_id, up.prog_id, luc.country_name as location, luc.country_id as pk, 'COUNTRY' as source_table from\n"
				+"\t\t\tdeal.user_program up\n"
				+"\t\t\tjoin deal.user_country uc on up.user_prg_id = uc.user_prg_id\n"
				+"\t\t\tjoin deal.lu_country luc on uc.country_id = luc.country_id )\n"
				+" ) up\n" 
				+" where iu.user_id = ur.user_id\n"
				+" and ur.user_role_id = up.user_role_id\n"
				+" and up.prog_id = lup.program_id\n"
				+" and iu.email_addr = ?\n"
				+" and lup.program_id = ?\n"
				+" order by lup.program_name, location";

		LOGGER.debug(query);
		return query;
	}

	@Override
	public UserLocation map(ResultSet rs) throws SQLException {
		UserLocation vo = new UserLocation();
		vo.setProgramId(rs.getLong("program_id"));
		vo.setProgramName(rs.getString("program_name"));
		vo.setUserId(rs.getLong("user_id"));
		vo.setEmailAddr(rs.getString("email_addr"));
		vo.setLocation(rs.getString("location"));
		// The query emits only the two tag literals, so its rows always land in one of the first
		// two branches. The NONE branch leaves pk unset.
		String sourceTable = rs.getString("source_table");
		if(sourceTable.equals("STATE")){
			vo.setSourceTable(UserLocation.SourceTable.LU_STATE);
			vo.setPk(rs.getLong("pk"));
		}else if(sourceTable.equals("COUNTRY")){
			vo.setSourceTable(UserLocation.SourceTable.LU_COUNTRY);
			vo.setPk(rs.getLong("pk"));
		}else{
			vo.setSourceTable(UserLocation.SourceTable.NONE);
		}
		return vo;
	}
}
