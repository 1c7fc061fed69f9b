/*
 * Extends IDaoService with one lookup that returns the OpportunityAttribute collection for a
 * request id, each call able to throw.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.util.Collection;

public interface IOpportunityStorageAttributeService extends IDaoService {

	public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception;

}
