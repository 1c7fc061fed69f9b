/*
 * Maps end-user history rows to OpportunityEnduserHist. It selects the history columns under alias
 * e and joins them to the unioned opportunity table by submission id. That join is what lets the
 * base class's request-id filter, which always reads opp.REQUEST_ID, apply to this table, while
 * the timestamp filters use e.UPDATED_TS.
 */
package com.ibm.ciolab.dealreg.ui.hist.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.hist.dao.HistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.entities.OpportunityEnduserHist;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class OpportunityEnduserHistQueryMapper extends HistQueryMapper implements
		IQueryMapper {

	public OpportunityEnduserHistQueryMapper(String requestId,
			Timestamp earliestStartTs, Timestamp earliestCloseTs) {
		super(requestId, earliestStartTs, earliestCloseTs);
		// Feeds the base timestamp filter, so it must match the e alias used in the select, from
		// and where parts.
		this.tableAbbrev = "e"; 
	}
	
	@Override
	public OpportunityEnduserHist map(ResultSet resultSet) throws SQLException {

		// Each label read here must appear in the select list below; a label left out of that list
		// fails at run time with SQLException rather than at compile time. Classification,
		// relationship type, state and country codes go through setNullableLong, the rep flag
		// through setNonNullableBoolean, and SUBMISSION_ID and HIST_ID through getLong, which
		// returns 0 for NULL. The literal true is passed for every row.
		return new OpportunityEnduserHist(
				resultSet.getLong("SUBMISSION_ID"),
				resultSet.getString("FULL_ENDUSER_NAME"),
				resultSet.getString("COMPANY_GOV_URL"),
				setNullableLong(resultSet, "ENDUSER_CLASSIFICATION_CDE"),
				resultSet.getString("ENDUSER_INTEGRATOR"),
				resultSet.getString("FEDERAL_AGENCY_NAME"),
				setNullableLong(resultSet, "ISR_IOEM_RELATIONSHIP_TYPE_CDE"),
				setNonNullableBoolean(resultSet, "IBM_REP_FLAG"),
				resultSet.getString("IBM_REP_NAME"),
				resultSet.getString("STREET_ADDRESS"),
				resultSet.getString("CITY"),
				setNullableLong(resultSet, "STATE_CDE"),
				setNullableLong(resultSet, "COUNTRY_CDE"),
				resultSet.getString("ZIPCODE"),
				resultSet.getString("FIRST_CONTACT_NAME"),
				resultSet.getString("FIRST_CONTACT_TITLE"),
				resultSet.getString("FIRST_CONTACT_PHONE"),
				resultSet.getString("FIRST_CONTACT_EMAIL"),
				resultSet.getString("SECOND_CONTACT_NAME"),
				resultSet.getString("SECOND_CONTACT_TITLE"),
				resultSet.getString("SECOND_CONTACT_PHONE"),
				resultSet.getString("SECOND_CONTACT_EMAIL"),
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				true,
				resultSet.getLong("HIST_ID"),
				resultSet.getString("UPDATED_BY"),
				resultSet.getTimestamp("HIST_CHANGE_TS")
				);
		
	}
	
	@Override
	protected String generateSelectClause() {
		// An explicit column list rather than "select *", so only these columns reach map, and any
		// new field read in map must also be added here.
		return
			"select " +
			"e.HIST_ID, " +
			"e.UPDATED_BY, " +
			"e.HIST_CHANGE_TS, " +
			"e.SUBMISSION_ID, " +
			"e.FULL_ENDUSER_NAME, " +
			"e.COMPANY_GOV_URL, " +
			"e.ENDUSER_CLASSIFICATION_CDE, " +
			"e.ENDUSER_INTEGRATOR, " +
			"e.FEDERAL_AGENCY_NAME, " +
			"e.ISR_IOEM_RELATIONSHIP_TYPE_CDE, " +
			"e.IBM_REP_FLAG, " +
			"e.IBM_REP_NAME, " +
			"e.STREET_ADDRESS, " +
			"e.CITY, " +
			"e.STATE_CDE, " +
			"e.COUNTRY_CDE, " +
			"e.ZIPCODE, " +
			"e.FIRST_CONTACT_NAME, " +
			"e.FIRST_CONTACT_TITLE, " +
			"e.FIRST_CONTACT_PHONE, " +
			"e.FIRST_CONTACT_EMAIL, " +
			"e.SECOND_CONTACT_NAME, " +
			"e.SECOND_CONTACT_TITLE, " +
			"e.SECOND_CONTACT_PHONE, " +
			"e.SECOND_CONTACT_EMAIL, " +
			"e.CREATED_TS, " +
			"e.UPDATED_TS ";
	}

	@Override
	protected String generateFromClause() {
		// Comma join; the rows are matched in the where part.
		return 
			"from HIST.OPPORTUNITY_ENDUSER_HIST e, "
			+ generateUnionedOpportunityTable(); 
	}
	
	@Override
	protected String generateWhereClause() {
		// Keeps only end-user history rows whose submission id appears in the unioned opportunity
		// table, and the base class's optional "and" filters are appended after it.
		return
			"where e.SUBMISSION_ID = opp.SUBMISSION_ID ";
	}
}
