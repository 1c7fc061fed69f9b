/*
 * Counts submissions for two status ids in lu_submission_Status, 1 labelled Draft and 2 labelled
 * Submitted, and maps each result row to a SubmissionCountPerStatus.
 */
package com.ibm.ciolab.staticforms.dealreg.dao.jdbc;

import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.staticforms.dealreg.entities.SubmissionCountPerStatus;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SubmissionCountPerStatusQueryMapper implements IQueryMapper {
	
	public String getQuery() {
		// Each branch is an aggregate with no GROUP BY, so it always yields one row, with count 0
		// if nothing matches. Sorting by the label puts Draft before Submitted.
		String query = "Select 'Draft' as Status , count(1) as Count from deal.submission b , deal.lu_submission_Status a where a.status_id = b.submission_Status_cde and a.status_id = 1 union Select 'Submitted' as Status , count(1) as Count from deal.submission b , deal.lu_submission_Status a where a.status_id = b.submission_Status_cde and a.status_id = 2  order by Status";
		return query;
	}

	public SubmissionCountPerStatus map(ResultSet rs) throws SQLException {
		SubmissionCountPerStatus status = new SubmissionCountPerStatus();
		status.setCount(rs.getLong("COUNT"));
		status.setStatus(rs.getString("STATUS"));
		return status;
	}
	
	
	
}
