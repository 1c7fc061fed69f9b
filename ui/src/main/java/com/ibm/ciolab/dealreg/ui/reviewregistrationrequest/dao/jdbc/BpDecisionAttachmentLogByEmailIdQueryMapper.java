/*
 * Fetches all attachment rows for one email id from a brand-specific decision attachment table,
 * and maps each row to a BpDecisionAttachmentLog.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionAttachmentLog;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class BpDecisionAttachmentLogByEmailIdQueryMapper implements IQueryMapper {

	private Logger logger = Logger.getLogger(BpDecisionAttachmentLogByEmailIdQueryMapper.class);
	private String brand;

	public BpDecisionAttachmentLogByEmailIdQueryMapper(String brand) {
		this.brand = brand;
	}

	public String getQuery() {
		// brand is inserted into the table name, so "storage" gives
		// deal.bp_storage_decision_attachment_log. The caller binds the email id to the only
		// placeholder, and because there is no ORDER BY, row order is left to the database.
		String query = new StringBuilder()
				.append("select * from deal.bp_").append(brand).append("_decision_attachment_log ")
				.append("\n where email_id = ? ")
				.toString();
		logger.debug(query);
		return query;
	}

	public BpDecisionAttachmentLog map(ResultSet rs) throws SQLException {
		BpDecisionAttachmentLog result = new BpDecisionAttachmentLog();
		result.setAttachmentId(rs.getLong("attachment_id"));
		result.setEmailId(rs.getLong("email_id"));
		result.setAttachmentName(rs.getString("attachment_name"));
		// The attachment content is read whole into a byte array.
		result.setContent(rs.getBytes("content"));
		result.setCreatedTs(rs.getTimestamp("created_ts"));
		result.setUpdatedTs(rs.getTimestamp("updated_ts"));
		return result;
	}

}
