package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.EmailTemplate;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 
 * Query mapper used to retrieve the email templates for a status, program and locale
 * that are specific to one of the given account checks.
 */
public class TemplatesByAccountChecksQueryMapper extends BasicDao implements IQueryMapper {

	private static final Logger LOGGER = Logger.getLogger(TemplatesByAccountChecksQueryMapper.class);
	private List<String> accountChecks;
	
	/**
	 * The list is kept by reference and read on every getQuery call, so later changes to it change
	 * the IN clause of the next query.
	 */
	public TemplatesByAccountChecksQueryMapper(List<String> accountChecks) {
		this.accountChecks = accountChecks;
	}

	/**
	 * Placeholders are bound in order: status description, program name, locale id. The where
	 * clause tests columns of the left-joined tables, so templates with no matching program,
	 * status or account check row are dropped. Account check names are written into the SQL text
	 * by buildInClause.
	 */
	public String getQuery() {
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
						 	// account check specific email template join
							"left join (select * from  DEAL.email_template_account_check_specific) etacs " +
							" on et.template_id = etacs.template_id " + 
	
						 // program table join
						 	"left join (select * from DEAL.LU_PROGRAM) lup " +
							" on etacs.prog_id = lup.program_id " + 

						 // opportunity status table join
							"left join (select * from DEAL.LU_OPPORTUNITY_STATUS) luos on et.oppty_status_cde = luos.opportunity_status_id " +
						 
						 // account check table join
						 	"left join (select * from DEAL.ACCOUNT_CHECK) ac " +
							 "on etacs.act_check_id = ac.act_check_id " +
							 
						"where luos.status_desc = ? " +	// [status]
						 	"and lup.program_name = ? " +	// [program]
						 	"and et.EMAIL_NOTIFICATION = 'N' " +
						 	"and lup.locale_id = ? " +		// [locale]
						 	// make sure account check type matches those given
						 	"and ac.account_check_name in " + buildInClause() + " order by code";

		LOGGER.debug(query);
		return query;
	}
	
	/**
	 * Builds a parenthesised, comma-delimited list of the account check names,
	 * each surrounded by apostrophes, for the "IN" clause of the query.
	 */
	private String buildInClause() {
		// Example: ["A", "O'B"] gives "('A', 'O''B')". Doubling apostrophes keeps each name one
		// SQL string literal. A null element becomes 'null' through String.valueOf. An empty list
		// gives "()", and a null list throws NullPointerException.
		String result = "(";		
		for (String id : accountChecks) {
			// A length above 1 means a name already follows the opening parenthesis, so a
			// separator comes first.
			if (result.length() > 1) {
				result += ", " + "'" + String.valueOf(id).replace("'", "''") + "'";
			} else {
				result += "'" + String.valueOf(id).replace("'", "''") + "'";
			}
		}
		result += ")";
		return result;
	}
	
	@Override
	public EmailTemplate map(ResultSet resultSet) throws SQLException {
		// PERSISTENT is the literal 'Y' in the select, so the last argument is always true here.
		// JDBC matches column labels case-insensitively, so "persistent" finds PERSISTENT.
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
