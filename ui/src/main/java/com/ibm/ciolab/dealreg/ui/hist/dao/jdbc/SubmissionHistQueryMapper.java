/*
 * Reads submission history rows joined to opportunity history and maps each row to a
 * SubmissionHist. The FROM clause pairs HIST.SUBMISSION_HIST, aliased s to match tableAbbrev, with
 * the text returned by generateUnionedOpportunityTable. The WHERE clause joins the two on
 * SUBMISSION_ID, so that text must expose SUBMISSION_ID under alias opp. Because this is an inner
 * join, a submission appears once for each matching opportunity row.
 */
package com.ibm.ciolab.dealreg.ui.hist.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.hist.dao.HistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.entities.SubmissionHist;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class SubmissionHistQueryMapper extends HistQueryMapper implements IQueryMapper {

	public SubmissionHistQueryMapper(String requestId, Timestamp lowerTimestamp,
			Timestamp upperTimestamp) {
		super(requestId, lowerTimestamp, upperTimestamp);
		tableAbbrev = "s";
	}

	public SubmissionHist map(ResultSet rs) throws SQLException {
		return new SubmissionHist(rs.getLong("SUBMISSION_ID")
			, rs.getLong("SUBMISSION_STATUS_CDE")
			, rs.getTimestamp("CREATED_TS")
			, rs.getTimestamp("UPDATED_TS")
			, rs.getString("CREATED_BY")
			, rs.getString("UPDATED_BY")
			, rs.getString("OWNER")
			, setNullableLong(rs,"LOCALE_ID")
			, rs.getString("FORM_NAME")
			, true
			, rs.getLong("HIST_ID")
			, rs.getTimestamp("HIST_CHANGE_TS")
		);
	}

	/**
	 * Columns are named with the s prefix so that only submission columns come back. map reads
	 * CREATED_TS, UPDATED_TS and UPDATED_BY by name, and the opportunity history tables also carry
	 * these column names.
	 */
	protected String generateSelectClause() {
		return "select s.HIST_ID, s.HIST_CHANGE_TS, s.SUBMISSION_ID, s.SUBMISSION_STATUS_CDE, s.FORM_NAME, s.OWNER, s.LOCALE_ID, s.MIGRATED_FROM_NOTES, s.CREATED_TS, s.UPDATED_TS, s.CREATED_BY, s.UPDATED_BY ";
	}

	protected String generateFromClause() {
		return "from HIST.SUBMISSION_HIST s, " + generateUnionedOpportunityTable();
	}

	protected String generateWhereClause() {
		return "where s.SUBMISSION_ID = opp.SUBMISSION_ID ";
	}

}
