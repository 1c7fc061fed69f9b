/*
 * Builds an UPDATE statement for a DEAL table named by the caller. It clears the registration
 * number and the final-decision and expiry date and timestamp columns on every row that has the
 * given REQUEST_ID. It maps no result rows.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class UpdateChildForReprocessQueryMapper extends BasicDao implements
		IQueryMapper {

	private static final Logger LOGGER = Logger.getLogger(UpdateParentForReprocessQueryMapper.class);
	private String requestId;
	private String tableName;

	public UpdateChildForReprocessQueryMapper(String requestId, String tableName) {
		this.requestId = requestId; 
		this.tableName = tableName;
	}

	/**
	 * Single quotes in the id are doubled before it is placed inside the quotes. A null id becomes
	 * the text 'null', so only a REQUEST_ID equal to that text would match.
	 */
	public String getQuery() {
		 StringBuilder buff = new StringBuilder()
				 .append("update DEAL. ").append(tableName)
		.append(" set deal_reg_number=null,DECISION_FINAL_DT=null,reg_expired_dt=null,DECISION_FINAL_TS=null ")
		// quotes are doubled so the id cannot end the SQL literal
		.append(" where REQUEST_ID= '").append(requestId == null ? null : requestId.replace("'", "''")).append("'");

		String query = buff.toString();
		LOGGER.debug(query);
		return query;
	}

	@Override
	public <T> T map(ResultSet rs) throws SQLException {
		return null;
	}
}
