/*
 * Maps rows of the HIST.OPPORTUNITY_HVEC_HIST table into OpportunityHvecHist objects. The three
 * generate...Clause overrides supply the select, from and where fragments of the query, and map
 * turns the ResultSet's current row into one entity. map reads each column by label and passes the
 * values by position to the entity constructor. The request id and both timestamps go straight to
 * HistQueryMapper, and this class does not read them itself.
 */
package com.ibm.ciolab.dealreg.ui.hist.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.hist.dao.HistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.entities.OpportunityHvecHist;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class OpportunityHvecHistQueryMapper extends HistQueryMapper {
		
	public OpportunityHvecHistQueryMapper(String requestId, Timestamp lowerTs, Timestamp upperTs) {
		super(requestId, lowerTs, upperTs);
		// This runs after super(...) returns, so it overwrites any value the superclass
		// constructor set; "opp" matches the alias in the from clause.
		this.tableAbbrev = "opp";
	}

	@Override
	protected String generateSelectClause() {
		return "select * ";
	}

	@Override
	protected String generateFromClause() {
		return "from HIST.OPPORTUNITY_HVEC_HIST opp ";
	}	
	
	@Override
	protected String generateWhereClause() {
		// The predicate is always true, so this fragment alone filters out no rows.
		return "where 2 + 2 = 4 ";
	}


	@Override
	public OpportunityHvecHist map(ResultSet rs) throws SQLException {
		// Arguments bind by position, so their order must follow the entity constructor. getLong
		// turns an SQL NULL in SUBMISSION_ID or HIST_ID into 0, not null. The literal null and
		// true are passed whatever the row holds.
		OpportunityHvecHist h = new OpportunityHvecHist(
				rs.getString("REQUEST_ID"), 
				rs.getLong("SUBMISSION_ID"), 
				setNullableLong(rs, "REG_TYPE_CDE"), 
				rs.getString("PREV_REQUEST_NUMBER"), 
				setNonNullableBoolean(rs, "IN_GPP_FLAG"), 
				rs.getString("GPP_NUMBER"), 
				setNullableLong(rs, "DISTRIBUTOR_CDE"), 
				rs.getString("DISTRIBUTOR_CONTACT_NAME"), 
				rs.getString("DISTRIBUTOR_CONTACT_EMAIL"), 
				rs.getString("PROPOSED_HW"), 
				rs.getString("APPLICATIONS_TO_INSTALL"), 
				rs.getDate("ENDUSER_INSTALL_DT"), 
				rs.getBigDecimal("OPPORTUNITY_LIST_PRICE"), 
				rs.getBigDecimal("OPPORTUNITY_DISC_REVENUE"), 
				setNonNullableBoolean(rs, "SELL_EXCLUSIVE_FLAG"), 
				setNullableLong(rs, "OPPORTUNITY_STATUS_CDE"), 
				rs.getString("DEAL_REG_NUMBER"), 
				null, 
				rs.getDate("REG_EXPIRED_DT"), 
				setNullableLong(rs, "CUST_ID"), 
				rs.getString("CMR"), 
				rs.getString("GPP_FOCALPOINT"), 
				rs.getTimestamp("SENT_TO_BPM_TS"), 
				rs.getDate("DECISION_FINAL_DT"), 
				rs.getString("EXPIRE_TYPE"), 
				rs.getString("COMMENTS"), 
				setNonNullableBoolean(rs, "ATTENTION"), 
				setNonNullableBoolean(rs, "PARITY"), 
				setNonNullableBoolean(rs, "IVR"), 
				setNonNullableBoolean(rs, "SECTOR_FLAG"), 
				rs.getString("ACCOUNT_CHECKS"), 
				rs.getString("UPDATED_BY"), 
				rs.getTimestamp("CREATED_TS"), 
				rs.getTimestamp("UPDATED_TS"), 
				true, 
				rs.getLong("HIST_ID"), 
				rs.getTimestamp("HIST_CHANGE_TS"), 
				rs.getString("DOCLINK")
			);
		return h;
	}

}
