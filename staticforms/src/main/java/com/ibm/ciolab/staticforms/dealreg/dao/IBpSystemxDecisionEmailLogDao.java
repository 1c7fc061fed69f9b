/*
 * Extends IDao with the shared decision-log finder, returning BpDecisionEmailLog entities by
 * request id and process id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpSystemxDecisionEmailLogDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog> findByRequestIdAndProcessId(String value0,Long value1) throws Exception;
	
}
