/*
 * Extends IDaoService with a single lookup that returns the OpportunityPureflex for a submission
 * id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPureflex;

public interface IOpportunityPureflexService extends IDaoService {

	public OpportunityPureflex findBySubmissionId(Long submissionId) throws Exception;
}
