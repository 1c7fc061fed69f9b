/*
 * Maps global-details history rows to OpportunityGlobalDetailsHist, joining the history table,
 * alias gd, to the unioned opportunity table by submission id so the base class's request-id and
 * timestamp filters apply.
 */
package com.ibm.ciolab.dealreg.ui.hist.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.hist.dao.HistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.entities.OpportunityGlobalDetailsHist;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class OpportunityGlobalDetailsHistQueryMapper extends HistQueryMapper {

	public OpportunityGlobalDetailsHistQueryMapper(String requestId, Timestamp earliestStartTs, Timestamp earliestCloseTs) {
		super(requestId, earliestStartTs, earliestCloseTs);
		// Used by the base class as gd.UPDATED_TS in the timestamp filter.
		this.tableAbbrev = "gd";
	}

	@Override
	public OpportunityGlobalDetailsHist map(ResultSet resultSet) throws SQLException {
		// LEADING_PROGRAM_CDE is passed after the constant true, unlike its place in the select
		// list; this is fine because values are read by label, but the constructor order must be
		// kept.
		return new OpportunityGlobalDetailsHist(
				resultSet.getLong("SUBMISSION_ID"),
				resultSet.getString("OPPORTUNITY_NAME"),
				resultSet.getString("OPPORTUNITY_DESC"),
				resultSet.getDate("ENDUSER_DECISION_DT"),
				setNullableLong(resultSet, "SALES_STAGE_CDE"),
				setNullableLong(resultSet, "WINNING_PERCENTAGE_CDE"),
				resultSet.getTimestamp("CREATED_TS"),
				resultSet.getTimestamp("UPDATED_TS"),
				true,
				setNullableLong(resultSet, "LEADING_PROGRAM_CDE"),
				resultSet.getLong("HIST_ID"),
				resultSet.getString("UPDATED_BY"),
				resultSet.getTimestamp("HIST_CHANGE_TS")
				);
	}
	
	@Override
	protected String generateSelectClause() {
		return
			"select gd.HIST_ID, " +
			"gd.UPDATED_BY, " +
			"gd.HIST_CHANGE_TS, " +
			"gd.SUBMISSION_ID, " +
			"gd.OPPORTUNITY_NAME, " +
			"gd.OPPORTUNITY_DESC, " +
			"gd.ENDUSER_DECISION_DT, " +
			"gd.SALES_STAGE_CDE, " +
			"gd.WINNING_PERCENTAGE_CDE, " +
			"gd.LEADING_PROGRAM_CDE, " +
			"gd.CREATED_TS, " +
			"gd.UPDATED_TS ";
	}
	
	@Override
	protected String generateFromClause() {
		// The unioned opp table must be in FROM because the base request-id filter always refers
		// to opp.REQUEST_ID.
		return
			"from HIST.OPPORTUNITY_GLOBAL_DETAILS_HIST gd, " 
			+ generateUnionedOpportunityTable();
	}
	
	@Override
	protected String generateWhereClause() {
		// Rows whose submission id appears in none of the unioned opportunity tables are excluded.
		return
			"where gd.SUBMISSION_ID = opp.SUBMISSION_ID ";
	}
}
