/*
 * Finds one review attachment by request id and attachment id. It searches the attachment rows of
 * all seven brands and links them to the review outcomes of all seven brands through the outcome
 * id. The query has two placeholders, bound in order: the request id first, then the attachment
 * id. map copies five columns into an OpportunityRevAttachment.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevAttachment;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ReviewAttachmentByIdQueryMapper implements IQueryMapper {
	/**
	 * Holds no state; the query text is the same on every call.
	 */
	public ReviewAttachmentByIdQueryMapper() {
	}
	
	@Override
	public String getQuery() {

		// The unions in a and ou list the brands in a different order from the other mappers,
		// which does not change the rows that union returns.
		String query = "";
		query += "select a.rev_attachment_id,a.review_outcome_id,a.filename,a.created_ts,a.updated_ts ";
		query += "from ";
		query += "(";
		query += "select rev_attachment_id, review_outcome_id, filename, created_ts, updated_ts from deal.opportunity_power_rev_attachment ";
		query += "union ";
		query += "select rev_attachment_id, review_outcome_id, filename, created_ts, updated_ts from deal.opportunity_pureflex_rev_attachment ";
		query += "union ";
		query += "select rev_attachment_id, review_outcome_id, filename, created_ts, updated_ts from deal.opportunity_linuxone_rev_attachment ";
		query += "union ";
		query += "select rev_attachment_id, review_outcome_id, filename, created_ts, updated_ts from deal.opportunity_storage_rev_attachment ";
		query += "union ";
		query += "select rev_attachment_id, review_outcome_id, filename, created_ts, updated_ts from deal.opportunity_lenovooem_rev_attachment ";
		query += "union ";
		query += "select rev_attachment_id, review_outcome_id, filename, created_ts, updated_ts from deal.opportunity_systemx_rev_attachment ";
		query += "union ";
		query += "select rev_attachment_id, review_outcome_id, filename, created_ts, updated_ts from deal.opportunity_hvec_rev_attachment ";
		query += ") a, ";
		query += "(";
		query += "select * from deal.opportunity_power_rev_outcome ";
		query += "union ";
		query += "select * from deal.opportunity_pureflex_rev_outcome ";
		query += "union ";
		query += "select * from deal.opportunity_linuxone_rev_outcome ";
		query += "union ";
		query += "select * from deal.opportunity_storage_rev_outcome ";
		query += "union ";
		query += "select * from deal.opportunity_lenovooem_rev_outcome ";
		query += "union ";
		query += "select * from deal.opportunity_systemx_rev_outcome ";
		query += "union ";
		query += "select * from deal.opportunity_hvec_rev_outcome ";
		query += ") ou ";
		// Placeholder order is request id first, then attachment id.
		query += "where ou.request_id = ? ";
		query += "and a.rev_attachment_id = ? ";
		// Without this condition the matching attachment would pair with every outcome row of the
		// request and be returned once per outcome.
		query += "and a.review_outcome_id = ou.review_id";

		return query;
	}

	@Override
	public OpportunityRevAttachment map(ResultSet rs) throws SQLException {
		OpportunityRevAttachment result = new OpportunityRevAttachment();
		result.setRevAttachmentId(rs.getLong("rev_attachment_id"));
		result.setReviewOutcomeId(rs.getLong("review_outcome_id"));
		result.setFilename(rs.getString("filename"));
		result.setCreatedTs(rs.getTimestamp("created_ts"));
		result.setUpdatedTs(rs.getTimestamp("updated_ts"));
		return result;
	}
}
