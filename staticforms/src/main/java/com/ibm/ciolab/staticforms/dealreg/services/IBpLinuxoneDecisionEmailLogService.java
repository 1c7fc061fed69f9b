/*
 * Extends IDaoService with a search for decision email log entries that match a request id and a
 * process id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;

import java.util.Collection;

public interface IBpLinuxoneDecisionEmailLogService extends IDaoService {
	
	public Collection<BpDecisionEmailLog> findByRequestIdAndProcessId(String requestid, Long bpprocessid) throws Exception;
	
}
