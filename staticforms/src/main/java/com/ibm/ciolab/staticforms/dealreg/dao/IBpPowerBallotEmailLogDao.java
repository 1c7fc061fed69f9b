/*
 * Extends IDao with a finder returning BpBallotEmailLog entities keyed by string request id and
 * Long process id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpPowerBallotEmailLogDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.BpBallotEmailLog> findByRequestIdAndProcessId(String value0,Long value1) throws Exception;
	
}
