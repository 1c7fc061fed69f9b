/*
 * Extends IDaoService with a single lookup that returns the OpportunitySystemx for a submission
 * id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunitySystemx;

public interface IOpportunitySystemxService extends IDaoService {

	public OpportunitySystemx findBySubmissionId(Long submissionId) throws Exception;
}
