/*
 * Extends IDao with one finder returning BpBallotEmailLog entities matched by a string request id
 * and a Long process id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IBpLenovooemBallotEmailLogDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.BpBallotEmailLog> findByRequestIdAndProcessId(String value0,Long value1) throws Exception;
	
}
