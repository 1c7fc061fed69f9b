/*
 * Maps rows of HIST.OPPORTUNITY_LENOVOOEM_HIST into OpportunityLenovooemHist entities. Three
 * overrides supply a query that selects every column of the table, aliased "opp", with an
 * always-true where fragment. map builds one entity from the current row of the ResultSet it is
 * given. The caller positions the cursor; map never advances it. The constructor arguments are
 * passed HistQueryMapper and kept there, not in this class.
 */
package com.ibm.ciolab.dealreg.ui.hist.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.hist.dao.HistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.entities.OpportunityLenovooemHist;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class OpportunityLenovooemHistQueryMapper extends HistQueryMapper implements IQueryMapper {
		
	public OpportunityLenovooemHistQueryMapper(String requestId, Timestamp lowerTs, Timestamp upperTs) {
		super(requestId, lowerTs, upperTs);
		// This is set after the superclass constructor, so it replaces any earlier value and
		// matches the "opp" alias used in the from clause.
		this.tableAbbrev = "opp";
	}

	@Override
	protected String generateSelectClause() {
		return "select * ";
	}

	@Override
	protected String generateFromClause() {
		return "from HIST.OPPORTUNITY_LENOVOOEM_HIST opp ";
	}	
	
	@Override
	protected String generateWhereClause() {
		// Always true, so no row is excluded by this fragment alone.
		return "where true <> false ";
	}


	@Override
	public OpportunityLenovooemHist map(ResultSet rs) throws SQLException {
		// The argument order here differs from the Hvec mapper: COMMENTS comes first and
		// CREATED_TS, UPDATED_TS and the literal true sit mid-list. Reordering a line silently
		// shifts values between same-typed parameters. With select *, a renamed column makes the
		// getter throw SQLException. getLong reads SQL NULL as 0.
		OpportunityLenovooemHist h = new OpportunityLenovooemHist(
				rs.getString("COMMENTS"), 
				rs.getTimestamp("SENT_TO_BPM_TS"), 
				rs.getString("EXPIRE_TYPE"), 
				rs.getString("GPP_FOCALPOINT"), 
				rs.getString("PROPOSED_HW"), 
				setNullableLong(rs, "CUST_ID"), 
				rs.getString("REQUEST_ID"), 
				rs.getLong("SUBMISSION_ID"), 
				setNonNullableBoolean(rs, "IN_GPP_FLAG"), 
				setNonNullableBoolean(rs, "ISV_FLAG"), 
				setNonNullableBoolean(rs, "ISV_INSTALLED_FLAG"), 
				setNonNullableBoolean(rs, "DATA_MANAGED_FLAG"), 
				setNullableLong(rs, "DISTRIBUTOR_CDE"), 
				rs.getString("DISTRIBUTOR_CONTACT_NAME"), 
				rs.getString("DISTRIBUTOR_CONTACT_EMAIL"),
				setNullableLong(rs, "OPPORTUNITY_TYPE_CDE"), 
				rs.getString("APPLICATIONS_TO_INSTALL"), 
				rs.getBigDecimal("OPPORTUNITY_LIST_PRICE"), 
				setNonNullableBoolean(rs, "SELL_EXCLUSIVE_FLAG"), 
				setNullableLong(rs, "OPPORTUNITY_STATUS_CDE"), 
				rs.getString("DEAL_REG_NUMBER"), 
				rs.getTimestamp("CREATED_TS"), 
				rs.getTimestamp("UPDATED_TS"), 
				true, 
				rs.getBigDecimal("OPPORTUNITY_DISC_REVENUE"), 
				rs.getString("GPP_NUMBER"), 
				rs.getString("UPGRADE_DATA"), 
				rs.getString("COMPETITIVE_DATA"), 
				rs.getDate("DECISION_FINAL_DT"), 
				rs.getDate("REG_EXPIRED_DT"), 
				setNullableLong(rs, "REG_TYPE_CDE"), 
				rs.getString("PREV_REQUEST_NUMBER"), 
				rs.getString("PARENT_REQ_NUM"), 
				rs.getDate("ENDUSER_INSTALL_DT"), 
				rs.getString("CMR"),
				setNonNullableBoolean(rs, "ATTENTION"), 
				setNonNullableBoolean(rs, "PARITY"), 
				setNonNullableBoolean(rs, "IVR"), 
				setNonNullableBoolean(rs, "SECTOR_FLAG"), 
				rs.getString("ACCOUNT_CHECKS"), 
				rs.getString("UPDATED_BY"),
				rs.getLong("HIST_ID"), 
				rs.getTimestamp("HIST_CHANGE_TS"), 
				rs.getString("DOCLINK"), 
				rs.getString("NET_NEW_PRODUCT_DATA"), 
				rs.getString("TECH_REFRESH_DATA"), 
				rs.getString("HW_CONSOLIDATION_DATA"), 
				rs.getString("ANOTHER_BP_FLAG"),
				rs.getString("PARENT_REQUEST_ID")
			);
		return h;
	}

}
