/*
 * Declares a lookup of one OpportunityLenovooem by Long submission id, plus an expiry-date update.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLenovooem;

import java.sql.Date;

public interface IOpportunityLenovooemService extends IDaoService {

    public OpportunityLenovooem findBySubmissionId(Long submissionId) throws Exception;

    /**
     * This takes no request or submission id, only the updating user and the new expiry date.
     */
    public void updateRegExpireDate(String updatedBy, Date regExpiryDate) throws Exception;
}
