/*
 * Declares a service contract with two void updates, each keyed by a string request id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;

public interface IOpportunityGppInformationDetailsService extends IDaoService {

    public void updateGppStatus(String gppStatus, String status, String exportToGir, String requestId) throws Exception;

    /**
     * The argument order differs from updateGppStatus, because requestId comes first here, so
     * swapped strings would still compile.
     */
    public void updateHideOrUnhideFlag(String requestId, String publshToGir) throws Exception;
}
