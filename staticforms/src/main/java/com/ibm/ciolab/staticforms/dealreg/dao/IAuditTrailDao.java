/*
 * Extends IDao with a lookup that returns a collection of AuditTrail entities for a string request
 * id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface IAuditTrailDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.AuditTrail> findByRequestId(String value0) throws Exception;
	
}
