/*
 * Declares a service contract that adds a lookup of a single OpportunityHvec by its Long
 * submission id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityHvec;

public interface IOpportunityHvecService extends IDaoService {

    public OpportunityHvec findBySubmissionId(Long submissionId) throws Exception;
}
