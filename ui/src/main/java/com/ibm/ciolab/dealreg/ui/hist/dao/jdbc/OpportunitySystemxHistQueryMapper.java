/*
 * Reads rows of HIST.OPPORTUNITY_SYSTEMX_HIST and converts each one into an
 * OpportunitySystemxHist. The construction follows the storage mapper: the request id and
 * timestamp window go to HistQueryMapper, and tableAbbrev is set to opp to match the FROM alias.
 * The column set is smaller and adds VMWARE_FLAG.
 */
package com.ibm.ciolab.dealreg.ui.hist.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.hist.dao.HistQueryMapper;
import com.ibm.ciolab.dealreg.ui.hist.entities.OpportunitySystemxHist;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class OpportunitySystemxHistQueryMapper extends HistQueryMapper implements IQueryMapper {

	public OpportunitySystemxHistQueryMapper(String requestId, Timestamp lowerTimestamp,
			Timestamp upperTimestamp) {
		super(requestId, lowerTimestamp, upperTimestamp);
		tableAbbrev = "opp";
	}

	/**
	 * The order of arguments must match the OpportunitySystemxHist constructor, because the values
	 * are passed by position. Plain getLong on SUBMISSION_ID and HIST_ID gives 0 when the column
	 * is SQL NULL. The literal true is passed for every row.
	 */
	public OpportunitySystemxHist map(ResultSet rs) throws SQLException {
		return new OpportunitySystemxHist(rs.getString("COMMENTS")
			,rs.getTimestamp("SENT_TO_BPM_TS")
			,rs.getString("EXPIRE_TYPE")
			,rs.getString("GPP_FOCALPOINT")
			,setNullableLong(rs,"CUST_ID")
			,rs.getString("REQUEST_ID")
			,rs.getLong("SUBMISSION_ID")
			,setNonNullableBoolean(rs,"IN_GPP_FLAG")
			,setNullableLong(rs,"DISTRIBUTOR_CDE")
			,rs.getString("DISTRIBUTOR_CONTACT_NAME")
			,rs.getString("DISTRIBUTOR_CONTACT_EMAIL")
			,setNonNullableBoolean(rs,"VMWARE_FLAG")
			,rs.getString("PROPOSED_HW")
			,rs.getString("APPLICATIONS_TO_INSTALL")
			,rs.getDate("ENDUSER_INSTALL_DT")
			,rs.getBigDecimal("OPPORTUNITY_LIST_PRICE")
			,setNonNullableBoolean(rs,"SELL_EXCLUSIVE_FLAG")
			,setNullableLong(rs,"OPPORTUNITY_STATUS_CDE")
			,rs.getString("DEAL_REG_NUMBER")
			,rs.getTimestamp("CREATED_TS")
			,rs.getTimestamp("UPDATED_TS")
			,true
			,rs.getBigDecimal("OPPORTUNITY_DISC_REVENUE")
			,rs.getString("GPP_NUMBER")
			,rs.getDate("DECISION_FINAL_DT")
			,rs.getDate("REG_EXPIRED_DT")
			,setNullableLong(rs,"REG_TYPE_CDE")
			,rs.getString("PREV_REQUEST_NUMBER")
			,rs.getString("CMR")
			,setNonNullableBoolean(rs,"ATTENTION")
			,setNonNullableBoolean(rs,"PARITY")
			,setNonNullableBoolean(rs,"IVR")
			,setNonNullableBoolean(rs,"SECTOR_FLAG")
			,rs.getString("ACCOUNT_CHECKS")
			,rs.getString("UPDATED_BY")
			,rs.getLong("HIST_ID")
			,rs.getTimestamp("HIST_CHANGE_TS")
			,rs.getString("DOCLINK")
		);
	}

	protected String generateSelectClause() {
		return "select * ";
	}

	protected String generateFromClause() {
		return "from HIST.OPPORTUNITY_SYSTEMX_HIST opp ";
	}

	/**
	 * 1 * 1 = 1 is true for every row, so this clause keeps the whole table.
	 */
	protected String generateWhereClause() {
		return "where 1 * 1 = 1 ";
	}

}
