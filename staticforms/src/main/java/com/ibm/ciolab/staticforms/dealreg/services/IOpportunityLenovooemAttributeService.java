/*
 * Declares a service contract that extends IDaoService and adds a query returning
 * OpportunityAttribute entities for a string request id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.util.Collection;

public interface IOpportunityLenovooemAttributeService extends IDaoService {

    public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception;
}
