/*
 * Lists the attachments of one brand's review outcomes that match a request id, task name, task id
 * and process id and are visible to reviewers. The brand is put straight into the table names, so
 * getQuery checks it before building the text. Each mapped attachment is marked visible because
 * the query returns no hidden ones.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.dealreg.ui.utils.SearchQueryFormatter;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevAttachment;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class ReviewAttachmentsQueryMapper implements IQueryMapper {

	private static final Logger LOGGER = Logger.getLogger(ReviewAttachmentsQueryMapper.class);

	private String brand;

	public ReviewAttachmentsQueryMapper(String brand) {
		this.brand = brand;
	}

	@Override
	public String getQuery() {

		// Only letters, digits and underscore are allowed. Example: power gives
		// deal.opportunity_power_rev_attachment, while null or "power x" throws
		// IllegalArgumentException.
		if (brand == null || !brand.matches("[A-Za-z0-9_]+")) {
			throw new IllegalArgumentException("Invalid brand for attachment table name: " + brand);
		}

		String query = "";
		query += "select * from deal.opportunity_" + brand + "_rev_attachment a ";
		query += " where exists";
		query += "(select 1 from deal.opportunity_" + brand + "_rev_outcome o ";
		query += "where a.review_outcome_id = o.review_id ";
		// Four placeholders, bound in order: request_id, task_name, task_id, process_id.
		query += "and request_id = ? ";
		query += "and task_name = ? ";
		query += "and task_id = ? ";
		query += "and process_id = ? ";
		// A null visible_to_reviewer counts as visible.
		query += "and ( visible_to_reviewer is null or visible_to_reviewer = 'Y') )";

		LOGGER.debug(SearchQueryFormatter.formatForDebug(query));
		return SearchQueryFormatter.formatForDebug(query);

	}

	@Override
	public OpportunityRevAttachment map(ResultSet rs) throws SQLException {
		OpportunityRevAttachment result = new OpportunityRevAttachment();
		result.setRevAttachmentId(rs.getLong("rev_attachment_id"));
		result.setReviewOutcomeId(rs.getLong("review_outcome_id"));
		result.setFilename(rs.getString("filename"));
		result.setCreatedTs(rs.getTimestamp("created_ts"));
		result.setUpdatedTs(rs.getTimestamp("updated_ts"));
		// Always true, because the exists filter already excluded hidden outcomes.
		result.setVisibleToReviewer(true);
		return result;
	}
}
