/*
 * Maps rows of HIST.OPPORTUNITY_POWER_HIST into OpportunityPowerHist entities. Fixed select, from
 * and where fragments produce a query over every column of that table, aliased "opp", with a
 * predicate that is always true. map converts the ResultSet's current row into one entity and
 * leaves cursor movement to its caller. Except for the table and entity names, the logic matches
 * the Linuxone mapper, so a column change usually needs to be made in both.
 */
package com.ibm.ciolab.dealreg.ui.hist.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.hist.dao.HistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.entities.OpportunityPowerHist;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class OpportunityPowerHistQueryMapper extends HistQueryMapper implements IQueryMapper {
		
	public OpportunityPowerHistQueryMapper(String requestId, Timestamp lowerTs, Timestamp upperTs) {
		super(requestId, lowerTs, upperTs);
		// This is set after the superclass constructor runs, so it wins over any value set there
		// and agrees with the "opp" alias in the from clause.
		this.tableAbbrev = "opp";
	}

	@Override
	protected String generateSelectClause() {
		return "select * ";
	}

	@Override
	protected String generateFromClause() {
		return "from HIST.OPPORTUNITY_POWER_HIST opp ";
	}	
	
	@Override
	protected String generateWhereClause() {
		// The comparison is always true, so this clause removes no rows by itself.
		return "where 2 + 2 < 5 ";
	}


	@Override
	public OpportunityPowerHist map(ResultSet rs) throws SQLException {
		// Values bind to constructor parameters by position alone. Swapping two adjacent String
		// columns such as TECH_REFRESH_DATA and HW_CONSOLIDATION_DATA would compile and put data
		// in the wrong fields. getLong maps an SQL NULL in SUBMISSION_ID or HIST_ID to 0. The
		// literal true is passed for every row.
		OpportunityPowerHist h = new OpportunityPowerHist(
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
				rs.getString("PROPOSED_OS"), 
				rs.getString("APPLICATIONS_TO_INSTALL"), 
				setNonNullableBoolean(rs, "SELL_EXCLUSIVE_FLAG"), 
				setNullableLong(rs, "OPPORTUNITY_STATUS_CDE"), 
				rs.getString("DEAL_REG_NUMBER"), 
				rs.getTimestamp("CREATED_TS"), 
				rs.getTimestamp("UPDATED_TS"), 
				rs.getBigDecimal("OPPORTUNITY_LIST_PRICE"), 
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
				rs.getBigDecimal("OPPORTUNITY_END_USER_PRICE"), 
				rs.getString("NET_NEW_PRODUCT_DATA"), 
				rs.getString("TECH_REFRESH_DATA"), 
				rs.getString("HW_CONSOLIDATION_DATA"), 
				rs.getString("ANOTHER_BP_FLAG"), 
				setNullableLong(rs, "ISV_TYPE_CDE"), 
				rs.getString("ISV_NEW_DATA"), 
				rs.getString("ISV_ADDITIONAL_DATA"), 
				rs.getString("ISV_VERSION_DATA"), 
				rs.getString("ISV_RELEASE_DATA"),
				rs.getString("PARENT_REQUEST_ID")
			);
		return h;
	}

}
