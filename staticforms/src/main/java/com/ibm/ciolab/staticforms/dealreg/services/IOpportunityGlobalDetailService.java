/*
 * Declares a service contract that adds a void update setting an end-user decision date, as a
 * java.sql.Date, for one request id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;

import java.sql.Date;

public interface IOpportunityGlobalDetailService extends IDaoService {

    public void updateGppEndUserDecisionDate(Date endUserDecisionDate, String requestId) throws Exception;
}
