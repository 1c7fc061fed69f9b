/*
 * Extends IDaoService with a lookup of the OpportunityPower for a submission id and an update of
 * the registration expiry date, which is keyed by request id instead.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPower;

import java.sql.Date;

public interface IOpportunityPowerService extends IDaoService {

	public OpportunityPower findBySubmissionId(Long submissionId) throws Exception;

	public void updateRegExpireDate(String requestId, Date regExpireDate) throws Exception;
}
