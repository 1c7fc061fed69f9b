/*
 * Declares a service contract that extends IDaoService and adds a query returning
 * OpportunityRevOutcome entities for a string request id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.util.Collection;

public interface IOpportunityLenovooemRevOutcomeService extends IDaoService {

    public Collection<OpportunityRevOutcome> findByRequestId(String requestId) throws Exception;
}
