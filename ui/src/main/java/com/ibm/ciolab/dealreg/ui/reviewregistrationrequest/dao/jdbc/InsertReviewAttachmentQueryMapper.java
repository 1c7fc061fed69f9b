/*
 * Looks up the review_id of the outcome row for one task of one request, in the brand-specific
 * outcome table joined to that brand's opportunity table. The placeholders bind, in order, the
 * task name, request id, task id and process id.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class InsertReviewAttachmentQueryMapper implements IQueryMapper {

	private static final Logger	LOGGER	= Logger.getLogger( ReviewAttachmentsQueryMapper.class );

	private String brandName;

	public InsertReviewAttachmentQueryMapper(String brandName) {
		this.brandName = brandName;
	}

	public String getQuery() {

		// brandName is concatenated into both table names, so it must match an existing table
		// suffix for the query to run.
		String query =	"select ou.review_id from deal.opportunity_" + brandName + "_rev_outcome ou," +
					"deal.opportunity_" + brandName + " op " +
					"where ou.task_name = ? " + 
					"and op.request_id = ? " + 
					"and ou.task_id = ? " + 
					"and ou.process_id = ? " + 
					"and ou.request_id = op.request_id ";
		
		LOGGER.debug( query );

		return query;
	}

	/*
	 * Executes for each row, returns the review id (non-Javadoc)
	 * @see com.ibm.ciolab.persistence.framework.dao.IQueryMapper#map(java.sql. ResultSet)
	 */
	public Long map( ResultSet rs ) throws SQLException {

		return rs.getLong("review_id");
	
	}	
}
