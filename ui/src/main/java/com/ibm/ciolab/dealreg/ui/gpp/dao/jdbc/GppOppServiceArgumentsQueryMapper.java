/*
 * Builds one SQL query that gathers pending deal-registration opportunities from three product
 * tables, and turns each result row into a GppOppServiceArguments object. getQuery joins three
 * SELECT statements with UNION. The three share the same joins and the same column order. They
 * differ only in the opportunity table they read, the LEADING_PROGRAM_CDE values they allow, and
 * the constant BRAND_NAME and BRAND_CODE they emit. map reads each column by the alias that
 * getQuery gives it, so any alias renamed in the SQL must be renamed in map too.
 */
package com.ibm.ciolab.dealreg.ui.gpp.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.gpp.entities.GppOppServiceArguments;
import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Pairs the query text with its row mapper by extending BasicDao and implementing IQueryMapper.
 */
public class GppOppServiceArgumentsQueryMapper extends BasicDao implements
		IQueryMapper {

	/**
	 * Receives the full query text at debug level each time getQuery runs.
	 */
	private static Logger logger = Logger
			.getLogger(GppOppServiceArgumentsQueryMapper.class);

	/**
	 * Every branch keeps only rows whose IN_GPP_FLAG is not 'Y', whose status code is 3, whose
	 * registration type is 1 or 3, whose end-user classification is not 3 or 4, whose partner CEID
	 * has a focal entry, and whose GPP status is 'Pending'. Because these tests sit in WHERE, a
	 * row whose outer-joined OE, BPI, LGF, OGD or GPP match is missing becomes NULL and fails the
	 * test. The same happens to a NULL IN_GPP_FLAG under NOT IN.
	 */
	public String getQuery() {
		// The empty value is replaced below before anything reads it.
		String query = "";
		/** STORAGE **/

		Transaction.getInstance();
		// UNION pairs columns by position, so all three select lists must keep the same count and
		// order. UNION also drops identical rows. Rows from different branches can never be
		// identical because each branch emits its own BRAND_CODE constant, but identical rows
		// inside one branch collapse into one. The branches differ in the leading program codes
		// they allow: 2 or 1 for storage, only 1 for power, and 25 or 1 for LinuxONE.
		// END_USER_DECISION_DATE is computed as the current date plus a 90-day labeled duration.
		// OS.REG_TYPE_CDE appears twice in the list, and the Power and LinuxONE branches repeat it
		// at the same position.
		query = "((SELECT CURRENT TIMESTAMP as DROppInfoDDate, OS.REQUEST_ID, OS.REG_TYPE_CDE,OS.SUBMISSION_ID,"
				+ "LGF.GPP_FOCAL_EMAIL, OS.GPP_NUMBER, OS.DEAL_REG_NUMBER, OS.OPPORTUNITY_LIST_PRICE,"
				+ "OS.OPPORTUNITY_STATUS_CDE, OS.REG_TYPE_CDE, BPI.BP_LEGAL_NAME, BPI.BP_CEID,"
				+ "BPI.BP_CONTACT_EMAIL, OGD.OPPORTUNITY_NAME, WP.WINNING_PERCENTAGE, CSS.SALES_STAGE_DESC, OE.FULL_ENDUSER_NAME, "
				+ "OE.STREET_ADDRESS, OE.CITY, OE.ZIPCODE, LS.STATE_NAME, LC.COUNTRY_NAME, "
				+ "CURRENT TIMESTAMP AS GPPPROCESS_DATE, CURRENT TIMESTAMP AS CREATION_DATE, CURRENT TIMESTAMP AS LDDATE, OS.IN_GPP_FLAG, "
				+ "CURRENT DATE + 90 days AS END_USER_DECISION_DATE,'System Storage' AS BRAND_NAME,'B8S00' AS BRAND_CODE "
				+ "FROM DEAL.SUBMISSION SU "
				+ "INNER JOIN DEAL.OPPORTUNITY_STORAGE OS ON SU.SUBMISSION_ID = OS.SUBMISSION_ID "
				+ "LEFT OUTER JOIN DEAL.BP_INFORMATION BPI ON  BPI.SUBMISSION_ID = SU.SUBMISSION_ID "
				+ "LEFT OUTER JOIN DEAL.OPPORTUNITY_ENDUSER OE ON SU.SUBMISSION_ID = OE.SUBMISSION_ID "
				+ "LEFT OUTER JOIN DEAL.LU_STATE LS  ON OE.STATE_CDE = LS.STATE_ID "
				+ "LEFT OUTER JOIN DEAL.LU_COUNTRY LC ON OE.COUNTRY_CDE = LC.COUNTRY_ID "
				+ "LEFT OUTER JOIN DEAL.OPPORTUNITY_GLOBAL_DETAILS OGD ON OGD.SUBMISSION_ID = SU.SUBMISSION_ID "
				+ "LEFT OUTER JOIN DEAL.LU_WINNING_PERCENTAGE WP ON OGD.WINNING_PERCENTAGE_CDE = WP.PERCENTAGE_ID "
				+ "LEFT OUTER JOIN DEAL.GPP_INFORMATION_DETAILS GPP ON GPP.REQUEST_ID = OS.REQUEST_ID "
				+ "LEFT OUTER JOIN DEAL.LU_GPP_FOCAL LGF ON BPI.BP_CEID=LGF.CEID "
				+ "LEFT OUTER JOIN DEAL.LU_CURRENT_SALES_STAGE CSS ON OGD.SALES_STAGE_CDE = CSS.SALES_STAGE_ID "
				+ " WHERE OS.IN_GPP_FLAG NOT IN ('Y') AND OS.OPPORTUNITY_STATUS_CDE IN (3) "
				+ "AND OS.REG_TYPE_CDE IN (1,3) AND OE.ENDUSER_CLASSIFICATION_CDE NOT IN(3,4) AND  BPI.BP_CEID=LGF.CEID  AND OGD.LEADING_PROGRAM_CDE IN (2,1) AND GPP.GPP_STATUS IN ('Pending')) "

				+ "UNION "

				/** Power **/

				+ "(SELECT CURRENT TIMESTAMP as DROppInfoDDate, OP.REQUEST_ID, OP.REG_TYPE_CDE,OP.SUBMISSION_ID, "
				+ "LGF.GPP_FOCAL_EMAIL, OP.GPP_NUMBER, OP.DEAL_REG_NUMBER, OP.OPPORTUNITY_LIST_PRICE,"
				+ "OP.OPPORTUNITY_STATUS_CDE, OP.REG_TYPE_CDE, BPI.BP_LEGAL_NAME, BPI.BP_CEID,"
				+ "BPI.BP_CONTACT_EMAIL, OGD.OPPORTUNITY_NAME, WP.WINNING_PERCENTAGE, "
				+ "CSS.SALES_STAGE_DESC, OE.FULL_ENDUSER_NAME, OE.STREET_ADDRESS, OE.CITY, OE.ZIPCODE, "
				+ "LS.STATE_NAME, LC.COUNTRY_NAME, CURRENT TIMESTAMP AS GPPPROCESS_DATE,"
				+ " CURRENT TIMESTAMP AS CREATION_DATE, CURRENT TIMESTAMP AS LDDATE, OP.IN_GPP_FLAG, "
				+ "CURRENT DATE + 90 days AS END_USER_DECISION_DATE,'Power Systems' as BRAND_NAME,'B5A00' AS BRAND_CODE "
				+ "FROM DEAL.SUBMISSION SU "
				+ "INNER JOIN DEAL.OPPORTUNITY_POWER OP ON SU.SUBMISSION_ID = OP.SUBMISSION_ID "
				+ "LEFT OUTER JOIN DEAL.BP_INFORMATION BPI ON  BPI.SUBMISSION_ID = SU.SUBMISSION_ID "
				+ "LEFT OUTER JOIN DEAL.OPPORTUNITY_ENDUSER OE ON SU.SUBMISSION_ID = OE.SUBMISSION_ID "
				+ "LEFT OUTER JOIN DEAL.LU_STATE LS  ON OE.STATE_CDE = LS.STATE_ID "
				+ "LEFT OUTER JOIN DEAL.LU_COUNTRY LC ON OE.COUNTRY_CDE = LC.COUNTRY_ID "
				+ "LEFT OUTER JOIN DEAL.OPPORTUNITY_GLOBAL_DETAILS OGD ON OGD.SUBMISSION_ID = SU.SUBMISSION_ID "
				+ "LEFT OUTER JOIN DEAL.LU_WINNING_PERCENTAGE WP ON OGD.WINNING_PERCENTAGE_CDE = WP.PERCENTAGE_ID "
				+ "LEFT OUTER JOIN DEAL.GPP_INFORMATION_DETAILS GPP ON GPP.REQUEST_ID = OP.REQUEST_ID "
				+ "LEFT OUTER JOIN DEAL.LU_GPP_FOCAL LGF ON BPI.BP_CEID=LGF.CEID "
				+ "LEFT OUTER JOIN DEAL.LU_CURRENT_SALES_STAGE CSS ON OGD.SALES_STAGE_CDE = CSS.SALES_STAGE_ID "
				+ "WHERE OP.IN_GPP_FLAG NOT IN ('Y') AND OP.OPPORTUNITY_STATUS_CDE IN (3) AND OP.REG_TYPE_CDE IN (1,3) AND OE.ENDUSER_CLASSIFICATION_CDE NOT IN(3,4)  AND  BPI.BP_CEID=LGF.CEID AND OGD.LEADING_PROGRAM_CDE IN (1) AND GPP.GPP_STATUS IN ('Pending')) "

				+ "UNION "

				/** LinuxONE **/

				+ "(SELECT CURRENT TIMESTAMP as DROppInfoDDate, OL.REQUEST_ID, OL.REG_TYPE_CDE,OL.SUBMISSION_ID,"
				+ " LGF.GPP_FOCAL_EMAIL, OL.GPP_NUMBER, OL.DEAL_REG_NUMBER, OL.OPPORTUNITY_LIST_PRICE,"
				+ "OL.OPPORTUNITY_STATUS_CDE, OL.REG_TYPE_CDE, BPI.BP_LEGAL_NAME, BPI.BP_CEID,"
				+ "BPI.BP_CONTACT_EMAIL, OGD.OPPORTUNITY_NAME, WP.WINNING_PERCENTAGE, CSS.SALES_STAGE_DESC, OE.FULL_ENDUSER_NAME, "
				+ "OE.STREET_ADDRESS, OE.CITY, OE.ZIPCODE, LS.STATE_NAME, LC.COUNTRY_NAME, CURRENT TIMESTAMP AS GPPPROCESS_DATE, "
				+ "CURRENT TIMESTAMP AS CREATION_DATE, CURRENT TIMESTAMP AS LDDATE, OL.IN_GPP_FLAG, "
				+ "CURRENT DATE + 90 days AS END_USER_DECISION_DATE, 'LinuxONE' AS BRAND_NAME,'B1E00' AS BRAND_CODE "
				+ "FROM DEAL.SUBMISSION SU INNER JOIN DEAL.OPPORTUNITY_LINUXONE OL ON SU.SUBMISSION_ID = OL.SUBMISSION_ID "
				+ "LEFT OUTER JOIN DEAL.BP_INFORMATION BPI ON  BPI.SUBMISSION_ID = SU.SUBMISSION_ID "
				+ "LEFT OUTER JOIN DEAL.OPPORTUNITY_ENDUSER OE ON SU.SUBMISSION_ID = OE.SUBMISSION_ID "
				+ "LEFT OUTER JOIN DEAL.LU_STATE LS  ON OE.STATE_CDE = LS.STATE_ID "
				+ "LEFT OUTER JOIN DEAL.LU_COUNTRY LC ON OE.COUNTRY_CDE = LC.COUNTRY_ID "
				+ "LEFT OUTER JOIN DEAL.OPPORTUNITY_GLOBAL_DETAILS OGD ON OGD.SUBMISSION_ID = SU.SUBMISSION_ID "
				+ "LEFT OUTER JOIN DEAL.LU_WINNING_PERCENTAGE WP ON OGD.WINNING_PERCENTAGE_CDE = WP.PERCENTAGE_ID "
				+ "LEFT OUTER JOIN DEAL.GPP_INFORMATION_DETAILS GPP ON GPP.REQUEST_ID = OL.REQUEST_ID "
				+ "LEFT OUTER JOIN DEAL.LU_GPP_FOCAL LGF ON BPI.BP_CEID=LGF.CEID "
				+ "LEFT OUTER JOIN DEAL.LU_CURRENT_SALES_STAGE CSS ON OGD.SALES_STAGE_CDE = CSS.SALES_STAGE_ID "
				+ "WHERE OL.IN_GPP_FLAG NOT IN ('Y') AND OL.OPPORTUNITY_STATUS_CDE IN (3) AND OL.REG_TYPE_CDE IN (1,3) AND OE.ENDUSER_CLASSIFICATION_CDE NOT IN(3,4) AND  BPI.BP_CEID=LGF.CEID AND OGD.LEADING_PROGRAM_CDE IN (25,1) AND GPP.GPP_STATUS IN ('Pending')))";

		// Writes the query to standard output on every call, in addition to the debug log entry.
		System.out.println("GPPArguments Query =======> " + query);
		logger.debug(query);
		return query;
	}

	/**
	 * Builds one object from the current row and does not advance the cursor. Text columns that
	 * are NULL become empty strings. Timestamp, date and decimal columns are passed through as
	 * read, so they can still be null.
	 */
	@Override
	public GppOppServiceArguments map(ResultSet rs) throws SQLException {
		GppOppServiceArguments gppOppServiceArguments = new GppOppServiceArguments();
		gppOppServiceArguments.setDROppInfoDDate(rs
				.getTimestamp("DROppInfoDDate"));
		// The NULL check and the value each call getString separately, which reads the same column
		// twice.
		gppOppServiceArguments
				.setRequestId(rs.getString("REQUEST_ID") != null ? rs
						.getString("REQUEST_ID") : "");

		// JDBC getLong returns 0 for SQL NULL. Here the inner join on SUBMISSION_ID means the
		// query only yields rows where the value matched a submission.
		gppOppServiceArguments.setSubmissionId(rs.getLong("SUBMISSION_ID"));
		gppOppServiceArguments
				.setBpLegalName(rs.getString("BP_LEGAL_NAME") != null ? rs
						.getString("BP_LEGAL_NAME") : "");

		gppOppServiceArguments.setBpCeid(rs.getString("BP_CEID") != null ? rs
				.getString("BP_CEID") : "");

		gppOppServiceArguments
				.setOpportunityName(rs.getString("OPPORTUNITY_NAME") != null ? rs
						.getString("OPPORTUNITY_NAME") : "");
		gppOppServiceArguments
				.setFullEndUserName(rs.getString("FULL_ENDUSER_NAME") != null ? rs
						.getString("FULL_ENDUSER_NAME") : "");
		gppOppServiceArguments
				.setStreetAddress(rs.getString("STREET_ADDRESS") != null ? rs
						.getString("STREET_ADDRESS") : "");
		gppOppServiceArguments.setCity(rs.getString("CITY") != null ? rs
				.getString("CITY") : "");
		gppOppServiceArguments
				.setStateName(rs.getString("STATE_NAME") != null ? rs
						.getString("STATE_NAME") : "");
		gppOppServiceArguments.setZipCode(rs.getString("ZIPCODE") != null ? rs
				.getString("ZIPCODE") : "");

		gppOppServiceArguments
				.setCountryName(rs.getString("COUNTRY_NAME") != null ? rs
						.getString("COUNTRY_NAME") : "");

		// The focal email fills the gppFocalPoint field. The WHERE clause requires a CEID match in
		// LU_GPP_FOCAL, though the email column itself may still be NULL.
		gppOppServiceArguments
				.setGppFocalPoint(rs.getString("GPP_FOCAL_EMAIL") != null ? rs
						.getString("GPP_FOCAL_EMAIL") : "");

		gppOppServiceArguments
				.setBpContactEmail(rs.getString("BP_CONTACT_EMAIL") != null ? rs
						.getString("BP_CONTACT_EMAIL") : "");
		gppOppServiceArguments
				.setWinningPercentage(rs.getString("WINNING_PERCENTAGE") != null ? rs
						.getString("WINNING_PERCENTAGE") : "");
		gppOppServiceArguments.setGppNumber(rs.getString("GPP_NUMBER") != null ? rs
				.getString("GPP_NUMBER") : "");
		gppOppServiceArguments
				.setSalesStageDesc(rs.getString("SALES_STAGE_DESC") != null ? rs
						.getString("SALES_STAGE_DESC") : "");

		gppOppServiceArguments
				.setDealRegNumber(rs.getString("DEAL_REG_NUMBER") != null ? rs
						.getString("DEAL_REG_NUMBER") : "");

		// CREATION_DATE, LDDATE and GPPPROCESS_DATE are all CURRENT TIMESTAMP aliases from the
		// query, so they carry the database clock at execution time.
		gppOppServiceArguments.setCreationDate(rs.getTimestamp("CREATION_DATE"));
		gppOppServiceArguments.setLdDate(rs.getTimestamp("LDDATE"));

		// Kept as BigDecimal without a default, so a NULL list price stays null.
		gppOppServiceArguments.setOpportunityListPrice(rs
				.getBigDecimal("OPPORTUNITY_LIST_PRICE"));
		gppOppServiceArguments.setGppProcessDate(rs
				.getTimestamp("GPPPROCESS_DATE"));
		// Concatenates REQUEST_ID with the timestamp's toString text and no separator. For
		// example, request "R7" gives "R7" followed directly by the yyyy-mm-dd hh:mm:ss.fffffffff
		// text. Unlike requestId, this string is not defaulted, so a NULL REQUEST_ID appears as
		// the text "null".
		gppOppServiceArguments.setBodyId(rs.getString("REQUEST_ID")
				+ rs.getTimestamp("CREATION_DATE"));
		// getDate returns a java.sql.Date, which matches the date-typed column the query computes.
		gppOppServiceArguments.setEndUserDecisionDate(rs
				.getDate("END_USER_DECISION_DATE"));
		gppOppServiceArguments
				.setBrandName(rs.getString("BRAND_NAME") != null ? rs
						.getString("BRAND_NAME") : "");
		// No empty-string default is applied here. Each branch of the query supplies BRAND_CODE as
		// a literal, so the value read is always one of the three constants.
		gppOppServiceArguments.setProgramCode(rs.getString("BRAND_CODE"));
		return gppOppServiceArguments;
	}

}
