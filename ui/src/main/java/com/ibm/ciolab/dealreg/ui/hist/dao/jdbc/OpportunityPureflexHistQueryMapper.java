/*
 * Maps rows of HIST.OPPORTUNITY_PUREFLEX_HIST into OpportunityPureflexHist entities. The overrides
 * return a select-all query over the table, aliased "opp", with an always-true where fragment. map
 * builds one entity from whatever row the ResultSet cursor is on. This entity takes fewer columns
 * than the Linuxone or Power ones: there are no PROPOSED_OS, PARENT_REQ_NUM, UPGRADE_DATA or ISV
 * type fields.
 */
package com.ibm.ciolab.dealreg.ui.hist.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.hist.dao.HistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.entities.OpportunityPureflexHist;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class OpportunityPureflexHistQueryMapper extends HistQueryMapper implements IQueryMapper {
		
	public OpportunityPureflexHistQueryMapper(String requestId, Timestamp lowerTs, Timestamp upperTs) {
		super(requestId, lowerTs, upperTs);
		// This assignment comes after super(...), so it overrides the superclass constructor's
		// value and matches the "opp" alias below.
		this.tableAbbrev = "opp";
	}

	@Override
	protected String generateSelectClause() {
		return "select * ";
	}

	@Override
	protected String generateFromClause() {
		return "from HIST.OPPORTUNITY_PUREFLEX_HIST opp ";
	}	
	
	@Override
	protected String generateWhereClause() {
		// Always true, so the fragment itself keeps every row.
		return "where 2 > 1 ";
	}


	@Override
	public OpportunityPureflexHist map(ResultSet rs) throws SQLException {
		// The order is specific to this constructor. The ISV and DATA_MANAGED flags follow
		// DEAL_REG_NUMBER instead of IN_GPP_FLAG, so the argument list must be edited against the
		// entity's parameter list. getLong yields 0 for an SQL NULL.
		OpportunityPureflexHist h = new OpportunityPureflexHist(
				rs.getString("COMMENTS"), 
				rs.getTimestamp("SENT_TO_BPM_TS"), 
				rs.getString("EXPIRE_TYPE"), 
				rs.getString("GPP_FOCALPOINT"), 
				rs.getString("PROPOSED_HW"), 
				setNullableLong(rs, "CUST_ID"), 
				rs.getString("REQUEST_ID"), 
				rs.getLong("SUBMISSION_ID"), 
				setNonNullableBoolean(rs, "IN_GPP_FLAG"), 
				rs.getString("GPP_NUMBER"), 
				setNullableLong(rs, "DISTRIBUTOR_CDE"), 
				rs.getString("DISTRIBUTOR_CONTACT_NAME"), 
				rs.getString("DISTRIBUTOR_CONTACT_EMAIL"),
				rs.getString("APPLICATIONS_TO_INSTALL"), 
				rs.getDate("ENDUSER_INSTALL_DT"), 
				rs.getBigDecimal("OPPORTUNITY_LIST_PRICE"), 
				rs.getBigDecimal("OPPORTUNITY_DISC_REVENUE"), 
				setNonNullableBoolean(rs, "SELL_EXCLUSIVE_FLAG"), 
				setNullableLong(rs, "OPPORTUNITY_STATUS_CDE"), 
				rs.getString("DEAL_REG_NUMBER"), 
				setNonNullableBoolean(rs, "ISV_FLAG"), 
				setNonNullableBoolean(rs, "ISV_INSTALLED_FLAG"), 
				setNonNullableBoolean(rs, "DATA_MANAGED_FLAG"), 
				rs.getTimestamp("CREATED_TS"), 
				rs.getTimestamp("UPDATED_TS"), 
				true, 
				rs.getDate("DECISION_FINAL_DT"), 
				rs.getDate("REG_EXPIRED_DT"), 
				setNullableLong(rs, "REG_TYPE_CDE"), 
				rs.getString("PREV_REQUEST_NUMBER"), 
				rs.getString("CMR"),
				setNonNullableBoolean(rs, "ATTENTION"), 
				setNonNullableBoolean(rs, "PARITY"), 
				setNonNullableBoolean(rs, "IVR"), 
				setNonNullableBoolean(rs, "SECTOR_FLAG"), 
				rs.getString("ACCOUNT_CHECKS"), 
				rs.getString("UPDATED_BY"),
				rs.getLong("HIST_ID"), 
				rs.getTimestamp("HIST_CHANGE_TS"), 
				rs.getString("DOCLINK")
			);
		return h;
	}

}
