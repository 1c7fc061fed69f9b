/*
 * Lists the programs a user belongs to, found by email and sorted by program name, and maps each
 * row into a UserProgramInternal carrying program, user and federal flag.
 */
package com.ibm.ciolab.dealreg.ui.myavailability.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.myavailability.entities.UserProgramInternal;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class UserProgramsQueryMapper extends BasicDao implements IQueryMapper {

	private static final Logger LOGGER = Logger.getLogger(UserProgramsQueryMapper.class);
	
	public String getQuery() {

		// Programs are reached through the user's roles with no distinct, so the same program held
		// under two roles appears twice.
		String query = 
			"select lup.program_id"
			+",lup.program_name "
			+",iu.user_id"
			+",iu.email_addr"
			+",up.federal from deal.user_program up"
			+",deal.user_role ur"
			+",deal.ibm_user iu"
			+",deal.lu_program lup"
			+" where iu.user_id = ur.user_id" 
			+" and ur.user_role_id = up.user_role_id" 
			+" and up.prog_id = lup.program_id" 
			+" and iu.email_addr = ? order by lup.program_name";

		LOGGER.debug(query);
		return query;
	}

	@Override
	public UserProgramInternal map(ResultSet rs) throws SQLException {
		// "FEDERAL" matches the lowercase federal column because JDBC column labels are
		// case-insensitive.
		return new UserProgramInternal(
				rs.getLong("program_id"),
				rs.getString("program_name"),
				rs.getLong("user_id"),
				rs.getString("email_addr"),
				setNonNullableBoolean(rs, "FEDERAL")
		);
	}
}
