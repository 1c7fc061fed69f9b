/*
 * Declares four Submission queries on top of IDao, filtering by creator or by last updater, each
 * optionally narrowed by a numeric submission status code. All return collections and may throw
 * any Exception.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Submission;

import java.util.Collection;

public interface ISubmissionDao extends IDao {

	public Collection<Submission> findByCreatedBy(String createdBy) throws Exception;
	public Collection<Submission> findByUpdatedBy(String updatedBy) throws Exception;
	public Collection<Submission> findByUpdatedByAndSubmissionStatusCde(String updatedBy, Long submissionStatusCde) throws Exception;
	public Collection<Submission> findByCreatedByAndSubmissionStatusCde(String createdBy, Long submissionStatusCde) throws Exception;
}
