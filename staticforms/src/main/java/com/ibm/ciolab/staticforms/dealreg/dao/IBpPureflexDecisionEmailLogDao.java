/*
 * Extends IDao with a collection finder over BpDecisionEmailLog, keyed by string request id and
 * Long process id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpPureflexDecisionEmailLogDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog> findByRequestIdAndProcessId(String value0,Long value1) throws Exception;
	
}
