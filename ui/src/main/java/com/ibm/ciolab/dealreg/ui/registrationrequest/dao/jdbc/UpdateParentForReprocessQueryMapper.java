/*
 * Builds an UPDATE that sets opportunity_status_cde to 3 for one request in a DEAL table named by
 * the caller. The request chosen is the latest submitted row with the given registration number
 * and current status code. The nested select sorts matching rows by SUBMITTED_TS, newest first,
 * and keeps one row, so rows of older submissions keep their status.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class UpdateParentForReprocessQueryMapper extends BasicDao implements
		IQueryMapper {

	private static final Logger LOGGER = Logger.getLogger(UpdateParentForReprocessQueryMapper.class);
	private String registrationId;
	private String tableName;
	private Long currentParentOpportunityStatusCde;

	public UpdateParentForReprocessQueryMapper(String id, String tableName, Long currentParentOpportunityStatusCde) {
		this.registrationId = id;
		this.tableName=tableName;
		this.currentParentOpportunityStatusCde = currentParentOpportunityStatusCde;
	}

	/**
	 * If no row matches, the subquery yields null, and REQUEST_ID = null updates nothing. A null
	 * status code is written as "= null", which in SQL also matches nothing.
	 */
	public String getQuery() {
		StringBuilder buff = new StringBuilder()
				.append("update DEAL. ").append(tableName).append(" set opportunity_status_cde = 3 ")
				.append(" where REQUEST_ID= (select  REQUEST_ID from ")
				.append(" (select REQUEST_ID,PREV_REQUEST_NUMBER,OPPORTUNITY_STATUS_CDE,DECISION_FINAL_DT  from DEAL. ")
				.append(tableName).append("  o ")
				// quotes are doubled so the id cannot end the SQL literal
				.append(" where o.DEAL_REG_NUMBER= '").append(registrationId == null ? null : registrationId.replace("'", "''")).append("' ")
				.append(" and o.opportunity_status_cde = ").append(currentParentOpportunityStatusCde)
				.append("  and SUBMITTED_TS is not null order by SUBMITTED_TS DESC fetch first 1 row only ))");
		
		String query = buff.toString();	
		LOGGER.debug(query);
		return query;
	}

	@Override
	public <T> T map(ResultSet rs) throws SQLException {
		return null;
	}
}
