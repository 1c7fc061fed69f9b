/*
 * Builds one SQL text that lists every location flagged for a user identified by email address,
 * and maps each row's LOCATION column into a FlaggedCountryStateUnion. The email passed to the
 * constructor is placed into the query as a quoted literal, so the query takes no bind parameters.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.FlaggedCountryStateUnion;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class FlaggedLocationQueryMapper extends BasicDao  implements IQueryMapper {

	private static final Logger LOGGER = Logger.getLogger(FlaggedLocationQueryMapper.class);

	/**
	 * Set only by the constructor and read by getQuery; it is placed into the SQL text three
	 * times.
	 */
	private String emailId;

	public FlaggedLocationQueryMapper(String id) {

		this.emailId = id;
	}

	// Doubles single quotes so the value cannot end the SQL string literal.
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public String getQuery(){

		// A null emailId stays null, and string concatenation then writes the text 'null' into all
		// three comparisons.
		String safeEmailId = escapeSqlLiteral(emailId);
		// Three branches joined by UNION ALL, each limited to role id 6 for the user with this
		// email: state names, country names, and the FEDERAL column of federal programs. A state
		// or country appears once however many programs link it, because each branch filters with
		// IN. Each federal program adds its own 'Y' row, so two federal programs give two 'Y'
		// rows.
		String query = "SELECT STATE_NAME AS LOCATION "
				+"FROM DEAL.LU_STATE "
				+"WHERE STATE_ID IN (SELECT STATE_ID FROM DEAL.USER_STATE WHERE USER_PRG_ID IN (SELECT USER_PRG_ID FROM DEAL.USER_PROGRAM "
				+"WHERE USER_ROLE_ID IN (SELECT USER_ROLE_ID FROM DEAL.USER_ROLE "
				+"WHERE ROLE_ID IN (6) AND USER_ID IN (SELECT USER_ID FROM DEAL.IBM_USER "
				+"WHERE EMAIL_ADDR = '"+safeEmailId+"'"
				+")))) "

				+"UNION ALL "

				+"SELECT COUNTRY_NAME AS LOCATION "
				+"FROM DEAL.LU_COUNTRY "
				+"WHERE COUNTRY_ID IN (" 
				+"SELECT "
				+"COUNTRY_ID "
				+"FROM "
				+"DEAL.USER_COUNTRY "
				+"WHERE "
				+"USER_PRG_ID IN (SELECT "
				+"USER_PRG_ID "
				+"FROM "
				+"DEAL.USER_PROGRAM "
				+"WHERE "
				+"USER_ROLE_ID IN (SELECT "
				+"USER_ROLE_ID "
				+"FROM "
				+"DEAL.USER_ROLE "
				+"WHERE ROLE_ID IN (6) AND USER_ID IN ("
				+"SELECT "
				+"USER_ID "
				+"FROM "
				+"DEAL.IBM_USER "
				+"WHERE "
				+"EMAIL_ADDR = "
				+"'"+safeEmailId+"'"
				+")))) " 

				+"UNION ALL " 

				+"SELECT FEDERAL AS LOCATION "
				+"FROM "
				+"DEAL.USER_PROGRAM "
				+"WHERE FEDERAL = 'Y' AND "
				+"USER_ROLE_ID IN (SELECT "
				+"USER_ROLE_ID "
				+"FROM "
				+"DEAL.USER_ROLE "
				+"WHERE ROLE_ID IN (6) AND USER_ID IN ("
				+"SELECT "
				+"USER_ID "
				+"FROM "
				+"DEAL.IBM_USER "
				+"WHERE "
				+"EMAIL_ADDR = "
				+"'"+safeEmailId+"'"
				+"))"
				;	
		LOGGER.debug(query);
		return query;	
	}

	@Override
	public FlaggedCountryStateUnion map(ResultSet rs) throws SQLException {

		FlaggedCountryStateUnion vo = new FlaggedCountryStateUnion();

		// Only LOCATION is read, so a state name, a country name and 'Y' all arrive in the same
		// field.
		vo.setLocation(rs.getString("LOCATION"));

		return vo;
	}
}
