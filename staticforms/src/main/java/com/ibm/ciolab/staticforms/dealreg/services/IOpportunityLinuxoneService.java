/*
 * Extends IDaoService with a lookup of the OpportunityLinuxone for a submission id and an update
 * of its registration expiry date, which is keyed by request id instead.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLinuxone;

import java.sql.Date;

public interface IOpportunityLinuxoneService extends IDaoService {

	public OpportunityLinuxone findBySubmissionId(Long submissionId) throws Exception;

	public void updateRegExpireDate(String requestId, Date regExpireDate) throws Exception;

}
