/*
 * Declares a service contract with one void update keyed by request id, which takes a brand
 * status, a status and the updating user.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;

public interface IOpportunityBrandTableService extends IDaoService {

    public void updateGppStatus(String brandStatus, String status, String updatedBy, String requestId) throws Exception;
}
