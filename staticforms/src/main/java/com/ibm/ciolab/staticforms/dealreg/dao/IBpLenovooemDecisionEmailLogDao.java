/*
 * Extends IDao with one finder returning BpDecisionEmailLog entities for a string request id and a
 * Long process id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpLenovooemDecisionEmailLogDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog> findByRequestIdAndProcessId(String value0,Long value1) throws Exception;
	
}
