/*
 * Extends IDaoService with one lookup that returns the OpportunityRevOutcome collection for a
 * request id, each call able to throw.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.util.Collection;

public interface IOpportunitySystemxRevOutcomeService extends IDaoService {
    public Collection<OpportunityRevOutcome> findByRequestId(String requestId) throws Exception;
}
