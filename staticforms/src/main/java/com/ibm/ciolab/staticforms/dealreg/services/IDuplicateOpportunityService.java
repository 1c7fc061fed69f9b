/*
 * Declares a service contract whose only added operation inserts a record from just a new and an
 * old request id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;

public interface IDuplicateOpportunityService extends IDaoService {

    public void insertByOnlyRequestIds(String newRequestId, String oldRequestId) throws Exception;

}
