/*
 * Maps alternate-distributor history rows to OpportunityAltDistributorHist, reading directly from
 * the history table without the unioned opportunity join.
 */
package com.ibm.ciolab.dealreg.ui.hist.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.hist.dao.HistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.entities.OpportunityAltDistributorHist;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class OpportunityAltDistributorHistQueryMapper extends HistQueryMapper implements IQueryMapper {
	
	public OpportunityAltDistributorHistQueryMapper(String requestId, Timestamp earliestStartTs, Timestamp earliestCloseTs) {
		super(requestId, earliestStartTs, earliestCloseTs);
		// The history table itself takes the alias opp, so the base class's opp.REQUEST_ID and
		// opp.UPDATED_TS filters read this table's own columns.
		this.tableAbbrev = "opp";
		
	}

	@Override
	public OpportunityAltDistributorHist map(ResultSet resultSet) throws SQLException {
		// Nullable codes and flags go through the inherited BasicDao helpers, while the remaining
		// numbers use getLong. The column labels, including PRIMART_DIST_CONTACT_NAME, must match
		// the table exactly, or the read throws SQLException.
		return new OpportunityAltDistributorHist(
				resultSet.getLong("ALT_DIST_REQ_ID"),
				resultSet.getLong("SUBMISSION_ID"),
				resultSet.getString("REQUEST_ID"),
				resultSet.getLong("PROG_CDE"),
				resultSet.getLong("PRIMARY_DIST_CDE"),
				resultSet.getString("PRIMART_DIST_CONTACT_NAME"),
				resultSet.getString("PRIMARY_DIST_PHONE"),
				resultSet.getString("PRIMARY_DIST_EMAIL"),
				this.setNonNullableBoolean(resultSet, "REQ_TO_TRANSHIP"),
				resultSet.getString("TRANSHIP_COMMENTS"),
				resultSet.getString("REJECTED_TRANSHIP_DIST_CNT_NAME"),
				resultSet.getString("REJECTED_TRANSHIP_DIST_CNT_PHONE"),
				resultSet.getString("REJECTED_TRANSHIP_DIST_CNT_EMAIL"),
				this.setNullableLong(resultSet, "ALTERNATE_DISTRIBUTOR_CDE"),
				resultSet.getString("JUSTIFICATION"),
				resultSet.getDate("REQUESTED_REMOVAL_DT"),
				this.setNullableLong(resultSet, "REQUEST_STATUS_CDE"),
				resultSet.getDate("ADDED_DT"),
				resultSet.getDate("REMOVAL_DT"),
				this.setNonNullableBoolean(resultSet, "SENT_TO_NOTES"),
				resultSet.getTimestamp("SENT_TO_BPM_TS"),
				this.setNonNullableBoolean(resultSet, "MIGRATED_FROM_NOTES"),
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
		// "select *" means a column missing from the table only shows up as an SQLException inside
		// map, not at query construction.
		return 
			"select * ";
	}
	
	@Override
	protected String generateFromClause() {
		return
			"from HIST.OPPORTUNITY_ALT_DISTRIBUTOR_HIST opp ";
	}
	
	@Override
	protected String generateWhereClause() {
		// A predicate that is always true, so the " and ..." filters appended by the base class
		// still form valid SQL when no join condition exists.
		return 
			"where true = true ";
	}
}
