/*
 * Extends IDaoService with a lookup that returns every audit trail entry for a request id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.AuditTrail;

import java.util.Collection;

public interface IAuditTrailService extends IDaoService {
	
	public Collection<AuditTrail> findByRequestId(String requestId) throws Exception;
	
}
