/*
 * Adds to IDaoService a lookup of ballot email log entries that match a given request id and
 * process id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.BpBallotEmailLog;

import java.util.Collection;

public interface IBpStorageBallotEmailLogService extends IDaoService {
	
	public Collection<BpBallotEmailLog> findByRequestIdAndProcessId(String requestid, Long bpprocessid) throws Exception;
	
}
