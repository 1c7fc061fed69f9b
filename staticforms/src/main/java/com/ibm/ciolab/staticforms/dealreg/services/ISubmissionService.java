/*
 * Extends IDaoService with four Submission lookups: two take only the created-by or updated-by
 * user string, and two also take a Long submission status code to narrow that match.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.Submission;

import java.util.Collection;

public interface ISubmissionService extends IDaoService {

	public Collection<Submission> findByCreatedBy(String createdBy) throws Exception;

    public Collection<Submission> findByUpdatedBy(String updateBy) throws Exception;

	public Collection<Submission> findByUpdatedByAndSubmissionStatusCde(String updateBy,
			Long submissionStatusCde) throws Exception;

	public Collection<Submission> findByCreatedByAndSubmissionStatusCde(String updateBy,
			Long submissionStatusCde) throws Exception;
}
