/*
 * Reads rows of HIST.OPPORTUNITY_STORAGE_HIST and converts each one into an
 * OpportunityStorageHist. The constructor hands the request id and timestamp window to
 * HistQueryMapper and sets tableAbbrev to opp, the alias the FROM clause gives the table. The
 * select takes every column and the where predicate is always true, so these clauses on their own
 * match every row of the table.
 */
package com.ibm.ciolab.dealreg.ui.hist.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.hist.dao.HistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.entities.OpportunityStorageHist;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class OpportunityStorageHistQueryMapper extends HistQueryMapper implements IQueryMapper {

	public OpportunityStorageHistQueryMapper(String requestId, Timestamp lowerTimestamp,
			Timestamp upperTimestamp) {
		super(requestId, lowerTimestamp, upperTimestamp);
		tableAbbrev = "opp";
	}

	/**
	 * Arguments are positional, so their order must follow the OpportunityStorageHist constructor
	 * exactly. Swapping two columns of the same Java type, such as two String columns, would still
	 * compile but would put values in the wrong fields. JDBC getLong returns 0 for SQL NULL, so
	 * SUBMISSION_ID and HIST_ID come back as 0 when empty. The code columns and CUST_ID are read
	 * through setNullableLong instead, and the flag columns through setNonNullableBoolean.
	 */
	public OpportunityStorageHist map(ResultSet rs) throws SQLException {
		// The literal true in the argument list after UPDATED_TS is the same for every row this
		// mapper produces.
		return new OpportunityStorageHist(rs.getString("COMMENTS")
			, rs.getTimestamp("SENT_TO_BPM_TS")
			, rs.getString("EXPIRE_TYPE")
			, rs.getString("GPP_FOCALPOINT")
			, rs.getString("PROPOSED_HW")
			, setNullableLong(rs,"CUST_ID")
			, rs.getString("REQUEST_ID")
			, rs.getLong("SUBMISSION_ID")
			, setNonNullableBoolean(rs,"IN_GPP_FLAG")
			, setNonNullableBoolean(rs,"ISV_FLAG")
			, rs.getString("OPPORTUNITY_INCLUDE")
			, setNonNullableBoolean(rs,"ISV_INSTALLED_FLAG")
			, setNonNullableBoolean(rs,"DATA_MANAGED_FLAG")
			, setNullableLong(rs,"DISTRIBUTOR_CDE")
			, rs.getString("DISTRIBUTOR_CONTACT_NAME")
			, rs.getString("DISTRIBUTOR_CONTACT_EMAIL")
			, setNullableLong(rs,"OPPORTUNITY_TYPE_CDE")
			, rs.getString("APPLICATIONS_TO_INSTALL")
			, rs.getBigDecimal("OPPORTUNITY_LIST_PRICE")
			, setNonNullableBoolean(rs,"SELL_EXCLUSIVE_FLAG")
			, setNullableLong(rs,"OPPORTUNITY_STATUS_CDE")
			, rs.getString("DEAL_REG_NUMBER")
			, rs.getTimestamp("CREATED_TS")
			, rs.getTimestamp("UPDATED_TS")
			, true
			, rs.getBigDecimal("OPPORTUNITY_DISC_REVENUE")
			, rs.getString("GPP_NUMBER")
			, rs.getString("UPGRADE_DATA")
			, rs.getString("COMPETITIVE_DATA")
			, rs.getDate("DECISION_FINAL_DT")
			, rs.getDate("REG_EXPIRED_DT")
			, setNullableLong(rs,"REG_TYPE_CDE")
			, rs.getString("PREV_REQUEST_NUMBER")
			, rs.getString("PARENT_REQ_NUM")
			, rs.getDate("ENDUSER_INSTALL_DT")
			, rs.getString("CMR")
			, setNonNullableBoolean(rs,"ATTENTION")
			, setNonNullableBoolean(rs,"PARITY")
			, setNonNullableBoolean(rs,"IVR")
			, setNonNullableBoolean(rs,"SECTOR_FLAG")
			, rs.getString("ACCOUNT_CHECKS")
			, rs.getString("UPDATED_BY")
			, rs.getLong("HIST_ID")
			, rs.getTimestamp("HIST_CHANGE_TS")
			, rs.getString("DOCLINK")
			, rs.getBigDecimal("OPPORTUNITY_END_USER_PRICE")
			, rs.getString("NET_NEW_PRODUCT_DATA")
			, rs.getString("TECH_REFRESH_DATA")
			, rs.getString("HW_CONSOLIDATION_DATA")
			, rs.getString("ANOTHER_BP_FLAG")
			, setNullableLong(rs,"ISV_TYPE_CDE")
			, rs.getString("ISV_NEW_DATA")
			, rs.getString("ISV_ADDITIONAL_DATA")
			, rs.getString("ISV_VERSION_DATA")
			, rs.getString("ISV_RELEASE_DATA")
			, rs.getString("PARENT_REQUEST_ID")
			);
	}

	protected String generateSelectClause() {
		return "select * ";
	}

	protected String generateFromClause() {
		return "from HIST.OPPORTUNITY_STORAGE_HIST opp ";
	}

	/**
	 * true <> false always holds, so this clause does not filter any rows by itself.
	 */
	protected String generateWhereClause() {
		return "where true <> false ";
	}

}
