/*
 * Builds the SQL that reads review-outcome history rows and turns each result row into an
 * OpportunityRevOutcomeHist. The caller supplies the request id, the timestamp window and the
 * history table name. The table is placed in the HIST schema under alias opp, and the constructor
 * stores that same alias in tableAbbrev. map reads columns by name, so every column it reads must
 * exist in whichever table is chosen.
 */
package com.ibm.ciolab.dealreg.ui.hist.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.hist.dao.HistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.entities.OpportunityRevOutcomeHist;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class OpportunityRevOutcomeHistQueryMapper extends HistQueryMapper implements IQueryMapper {
	/**
	 * Table name inside the HIST schema. It is concatenated into the FROM clause exactly as given,
	 * so it must be a bare table identifier with no schema prefix.
	 */
	private String tableName;

	public OpportunityRevOutcomeHistQueryMapper(String requestId, Timestamp lowerTimestamp,
			Timestamp upperTimestamp, String tableName) {
		super(requestId, lowerTimestamp, upperTimestamp);
		tableAbbrev = "opp";
		this.tableName = tableName;
	}

	public OpportunityRevOutcomeHist map(ResultSet rs) throws SQLException {
		return new OpportunityRevOutcomeHist(rs.getLong("REVIEW_ID")
			, rs.getString("REQUEST_ID")
			, rs.getString("EMAIL_ADDR")
			, rs.getString("TASK_NAME")
			, rs.getString("ROLE_NAME")
			, rs.getString("RESPONSE")
			, rs.getLong("REASON_CODE")
			, rs.getString("COMMENTS")
			, rs.getLong("TASK_ID")
			, rs.getLong("PROCESS_ID")
			, rs.getTimestamp("CREATED_TS")
			, rs.getTimestamp("UPDATED_TS")
			, true
			, rs.getLong("HIST_ID")
			, rs.getString("UPDATED_BY")
			, rs.getTimestamp("HIST_CHANGE_TS")
		);
	}

	protected String generateSelectClause() {
		return "select * ";
	}

	protected String generateFromClause() {
		return "from HIST." + tableName + " opp ";
	}

	/**
	 * 1 > 0 is always true, so this clause alone keeps every row of the table.
	 */
	protected String generateWhereClause() {
		return "where 1 > 0 ";
	}

}
