/*
 * Extends IDao with a BpBallotEmailLog finder taking a string request id and Long process id,
 * matching the other ballot DAOs.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpStorageBallotEmailLogDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.BpBallotEmailLog> findByRequestIdAndProcessId(String value0,Long value1) throws Exception;
	
}
