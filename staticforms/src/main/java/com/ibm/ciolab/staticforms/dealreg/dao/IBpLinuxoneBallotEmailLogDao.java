/*
 * Same ballot-log finder signature as the other ballot DAOs here, returning the shared
 * BpBallotEmailLog type by request id and process id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpLinuxoneBallotEmailLogDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.BpBallotEmailLog> findByRequestIdAndProcessId(String value0,Long value1) throws Exception;
	
}
