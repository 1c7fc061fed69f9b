/*
 * Builds one SQL query that gathers attachment rows from seven pairs of product-line attachment
 * and review outcome tables, keeps only rows visible to reviewers, and then keeps those whose
 * request id matches a single bound parameter. The query framework runs getQuery and hands each
 * row to map, which builds an OpportunityRevAttachment. setNonNullableBoolean turns the visibility
 * flag into a boolean for map.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevAttachment;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class AllRequestAttachmentsQueryMapper implements IQueryMapper {

	private Logger logger = Logger.getLogger(AllRequestAttachmentsQueryMapper.class);

	public String getQuery() {
		// UNION ALL keeps duplicate rows. Each branch joins attachments to their review outcomes
		// to get request_id, and keeps only rows where visible_to_reviewer is null or 'Y'. All
		// branches must list the same columns in the same order. The outer filter binds exactly
		// one parameter, the request id.
		String query = "" +
				"select * from ( " +
				"" +
				"select a.rev_attachment_id, a.review_outcome_id, a.filename, a.created_ts, a.updated_ts," +
				"o.request_id, a.visible_to_reviewer " +
				"from deal.opportunity_power_rev_attachment a, deal.opportunity_power_rev_outcome o " +
				"where a.review_outcome_id = o.review_id " +
				"and (a.visible_to_reviewer is null or a.visible_to_reviewer = 'Y')" +
				"union all " +
				"select a.rev_attachment_id, a.review_outcome_id, a.filename, a.created_ts, a.updated_ts," +
				"o.request_id, a.visible_to_reviewer " +
				"from deal.opportunity_linuxone_rev_attachment a, deal.opportunity_linuxone_rev_outcome o " +
				"where a.review_outcome_id = o.review_id " +
				"and (a.visible_to_reviewer is null or a.visible_to_reviewer = 'Y')" +
				"union all " +
				"select a.rev_attachment_id, a.review_outcome_id, a.filename, a.created_ts, a.updated_ts," +
				"o.request_id, a.visible_to_reviewer " +
				"from deal.opportunity_storage_rev_attachment a, deal.opportunity_storage_rev_outcome o " +
				"where a.review_outcome_id = o.review_id " +
				"and (a.visible_to_reviewer is null or a.visible_to_reviewer = 'Y')" +
				"union all " +
				"select a.rev_attachment_id, a.review_outcome_id, a.filename, a.created_ts, a.updated_ts," +
				"o.request_id, a.visible_to_reviewer " +
				"from deal.opportunity_lenovooem_rev_attachment a, deal.opportunity_lenovooem_rev_outcome o " +
				"where a.review_outcome_id = o.review_id " +
				"and (a.visible_to_reviewer is null or a.visible_to_reviewer = 'Y')" +
				"union all " +
				"select a.rev_attachment_id, a.review_outcome_id, a.filename, a.created_ts, a.updated_ts," +
				"o.request_id, a.visible_to_reviewer " +
				"from deal.opportunity_systemx_rev_attachment a, deal.opportunity_SYSTEMX_rev_outcome o " +
				"where a.review_outcome_id = o.review_id " +
				" and (a.visible_to_reviewer is null or a.visible_to_reviewer = 'Y')" +
				"union all " +
				" select a.rev_attachment_id, a.review_outcome_id, a.filename, a.created_ts, a.updated_ts,"
						+ "o.request_id, a.visible_to_reviewer " +
				"from deal.opportunity_pureflex_rev_attachment a, deal.opportunity_pureflex_rev_outcome o " +
				" where a.review_outcome_id = o.review_id "+
				" and (a.visible_to_reviewer is null or a.visible_to_reviewer = 'Y')" +
				"union all " +
				" select a.rev_attachment_id, a.review_outcome_id, a.filename, a.created_ts, a.updated_ts," +
				"o.request_id, a.visible_to_reviewer " +
				"from deal.opportunity_hvec_rev_attachment a, deal.opportunity_hvec_rev_outcome o " +
				" where a.review_outcome_id = o.review_id "+ 
				"and (a.visible_to_reviewer is null or a.visible_to_reviewer = 'Y')" + 
				") "
				+ " where request_id = ?"; 
		// The query string is rebuilt and logged at debug level on every call. It holds only the
		// placeholder, not the request id, so the log never shows the bound value.
		logger.debug(query);
		return query;
	}

	/**
	 * request_id is selected only for the outer filter and is not set on the result.
	 */
	public OpportunityRevAttachment map(ResultSet rs) throws SQLException {
		// Columns are read by name, so the query must keep returning exactly these column names.
		OpportunityRevAttachment result = new OpportunityRevAttachment();
		// JDBC getLong returns 0 for SQL NULL, so a missing id arrives as 0 rather than null.
		result.setRevAttachmentId(rs.getLong("rev_attachment_id"));
		result.setReviewOutcomeId(rs.getLong("review_outcome_id"));
		result.setFilename(rs.getString("filename"));
		result.setCreatedTs(rs.getTimestamp("created_ts"));
		result.setUpdatedTs(rs.getTimestamp("updated_ts"));
		// The query keeps only null or 'Y' flags, so this call gives true for every row this
		// mapper reads. Other values matter only if that filter changes.
		result.setVisibleToReviewer(setNonNullableBoolean(rs, "visible_to_reviewer"));
		return result;
	}

	/**
	 * A null visible_to_reviewer gives true, 'Y' gives true, and any other value, such as 'N',
	 * gives false.
	 */
	protected boolean setNonNullableBoolean(ResultSet resultSet, String columnName) throws SQLException {
		boolean result = false;
		String charValue = resultSet.getString(columnName);
		// wasNull reports on the last column read, so it must come right after getString on the
		// same column.
		if (resultSet.wasNull()) {
			result = true;
		} else {
			// The wasNull check normally catches nulls, but this guard also returns true if a
			// driver gives null without flagging it.
			if (charValue == null) {
				return true;
			}
			// The comparison is case-sensitive, so 'y' gives false.
			result = charValue.equals("Y");
		}
		return result;
	}

}
