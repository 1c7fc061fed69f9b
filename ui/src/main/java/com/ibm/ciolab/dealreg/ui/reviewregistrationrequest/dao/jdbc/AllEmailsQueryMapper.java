/*
 * Reads every row of seven per-brand decision email log tables, merged by UNION and sorted by
 * opportunity_id and then updated_ts, and maps each row to a BpDecisionEmailLog. The query has no
 * WHERE clause and no placeholders, so callers bind nothing.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.BasicDao;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class AllEmailsQueryMapper extends BasicDao implements IQueryMapper {

	private Logger logger = Logger.getLogger(AllEmailsQueryMapper.class);

	public String getQuery() {
		String query = "select * from ( "
				+
				"select * from deal.bp_power_decision_email_log " +
				"union " +
				"select * from deal.bp_pureflex_decision_email_log " +
				"union " +
				"select * from deal.bp_linuxone_decision_email_log " +
				"union " +
				"select * from deal.bp_storage_decision_email_log " +
				"union " +
				"select * from deal.bp_lenovooem_decision_email_log " +
				"union " +
				"select * from deal.bp_systemx_decision_email_log " +
				"union " +
				"select * from deal.bp_hvec_decision_email_log " +
				") " + "order by opportunity_id, updated_ts ";
		return query;
	}

	/**
	 * Column labels are given in upper case here; JDBC getters match column labels without regard
	 * to case.
	 */
	public BpDecisionEmailLog map(ResultSet rs) throws SQLException {
		BpDecisionEmailLog result = new BpDecisionEmailLog();
		result.setEmailId(rs.getLong("EMAIL_ID"));
		result.setOpportunityId(rs.getString("OPPORTUNITY_ID"));
		// TEMPLATE_ID and PROCESS_ID go through the setNullableLong helper inherited from BasicDao
		// rather than getLong, unlike EMAIL_ID.
		result.setTemplateId(setNullableLong(rs, "TEMPLATE_ID"));
		result.setProcessId(setNullableLong(rs, "PROCESS_ID"));
		result.setBody(rs.getString("BODY"));
		result.setSentBy(rs.getString("SENT_BY"));
		result.setSubject(rs.getString("SUBJECT"));
		result.setSentOn(rs.getTimestamp("SENT_ON"));
		result.setCreatedTs(rs.getTimestamp("CREATED_TS"));
		result.setUpdatedTs(rs.getTimestamp("UPDATED_TS"));
		result.setRecipients(rs.getString("RECIPIENTS"));
		result.setRecipientsCC(rs.getString("RECIPIENTS_CC"));
		return result;
	}

}
