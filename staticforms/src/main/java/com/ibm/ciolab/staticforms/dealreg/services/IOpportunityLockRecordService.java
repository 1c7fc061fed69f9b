/*
 * Extends IDaoService to read the OpportunityLockRecord for a request id and to insert one for a
 * request id with a given int lock status and creation timestamp.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLockRecord;

import java.sql.Timestamp;

public interface IOpportunityLockRecordService extends IDaoService {

    public OpportunityLockRecord findByRequestId(String requestId) throws Exception;

    public void insertByRequestId(String requestId, int lockStatus, Timestamp lockCreate) throws Exception;

}
