/*
 * Builds the SQL for program-linked email templates and turns each row into an EmailTemplate. The
 * query joins templates to the program link table, the program lookup and the opportunity status
 * lookup. getQuery leaves three placeholders that the caller binds in order: status description,
 * program name, locale id. Only templates with EMAIL_NOTIFICATION 'N' are returned, sorted by
 * code.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.EmailTemplate;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * 
 * Query mapper used to retrieve the program specific email templates for a status, program and locale.
 */
public class TemplatesQueryMapper extends BasicDao implements IQueryMapper {

	/**
	 * Used only to write the generated SQL at debug level.
	 */
	private static final Logger LOGGER = Logger.getLogger(TemplatesQueryMapper.class);

	public String getQuery() {
		// The WHERE tests on lup and luos columns drop any left-joined row with no program link or
		// status match, because NULL never equals the bound value. In effect the joins act as
		// inner joins.
		String query = 
			    /* 1 */ "select et.TEMPLATE_ID," + 
				/* 2 */ 	 "et.CODE," + 
				/* 3 */ 	 "et.SUBJECT," + 
				/* 4 */ 	 "et.BODY," + 
				/* 5 */ 	 "et.OPPTY_STATUS_CDE," + 
				/* 6 */ 	 "et.LOCALE_ID," + 
				/* 7 */ 	 "et.DESCRIPTION," + 
				/* 8 */ 	 "et.CREATED_TS,"	 + 
				/* 9 */ 	 "et.UPDATED_TS,"	 + 
				/* 10 */	 "'Y' as PERSISTENT "	 + 
						 "from DEAL.EMAIL_TEMPLATE et "	+ 
						 	// program specific email template join
							"left join (select * from  DEAL.email_template_program) etp " +
							" on et.template_id = etp.template_id " + 
	
						 // program table join
						 	"left join (select * from DEAL.LU_PROGRAM) lup " +
							" on etp.prog_id = lup.program_id " + 

						 // opportunity status table join
							"left join (select * from DEAL.LU_OPPORTUNITY_STATUS) luos on et.oppty_status_cde = luos.opportunity_status_id " +
							 
						"where luos.status_desc = ? " +	// [status]
						 	"and lup.program_name = ? " +	// [program]
						 	"and et.EMAIL_NOTIFICATION = 'N' " +
						 	"and lup.locale_id = ? " +		// [locale]
						 	"order by code";

		LOGGER.debug(query);
		return query;
	}

	/**
	 * Reads the ten selected columns by label. JDBC labels are case-insensitive, so "persistent"
	 * finds the PERSISTENT alias. That alias is the constant 'Y', so every mapped template is
	 * flagged persistent.
	 */
	@Override
	public EmailTemplate map(ResultSet resultSet) throws SQLException {
		return new EmailTemplate(resultSet.getLong("TEMPLATE_ID"),
				 resultSet.getString("CODE"),
				 resultSet.getString("SUBJECT"),
				 resultSet.getString("BODY"),
				 setNullableLong(resultSet, "OPPTY_STATUS_CDE"),
				 resultSet.getLong("LOCALE_ID"),
				 resultSet.getString("DESCRIPTION"),
				 resultSet.getTimestamp("CREATED_TS"),
				 resultSet.getTimestamp("UPDATED_TS"),
				 resultSet.getString("persistent").equals("Y"));
	}
}
