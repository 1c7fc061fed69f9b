/*
 * Looks up ballot email log rows for one opportunity and one email in a brand-specific table, and
 * maps each row to a BpBallotEmailLog. The caller binds opportunity_id first and email_id second.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.BpBallotEmailLog;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class BpBallotEmailLogByRequestIdAndEmailIdQueryMapper extends BasicDao implements IQueryMapper {

	private Logger logger = Logger.getLogger(BpBallotEmailLogByRequestIdAndEmailIdQueryMapper.class);
	/**
	 * Spliced verbatim into the table name: brand "power" gives deal.bp_power_ballot_email_log.
	 */
	private String brand;

	public BpBallotEmailLogByRequestIdAndEmailIdQueryMapper(String brand) {
		this.brand = brand;
	}

	public String getQuery() {
		// The query is rebuilt from brand on every call, and matching rows are ordered by sent_on.
		String query =
				new StringBuilder()
				.append("select * from deal.bp_").append(brand).append("_ballot_email_log ")
				.append("\n where opportunity_id = ? and email_id = ?")
				.append("order by sent_on")
				.toString();
		logger.debug(query);
		return query;
	}
	
	@Override
	public BpBallotEmailLog map(ResultSet rs) throws SQLException {
		BpBallotEmailLog result = new BpBallotEmailLog();
		result.setEmailId(rs.getLong("email_id"));
		result.setOpportunityId(rs.getString("opportunity_id"));
		result.setTemplateId(setNullableLong(rs, "template_id"));
		result.setProcessId(setNullableLong(rs, "process_id"));
		result.setBody(rs.getString("body"));
		result.setSentBy(rs.getString("sent_by"));
		result.setSubject(rs.getString("subject"));
		result.setSentOn(rs.getTimestamp("sent_on"));
		result.setCreatedTs(rs.getTimestamp("created_ts"));
		result.setUpdatedTs(rs.getTimestamp("updated_ts"));
		// RECIPIENTS and RECIPIENTS_CC are read by upper-case labels, which JDBC matches
		// regardless of case.
		result.setRecipients(rs.getString("RECIPIENTS"));
		result.setRecipientsCC(rs.getString("RECIPIENTS_CC"));
		return result;
	}

}
