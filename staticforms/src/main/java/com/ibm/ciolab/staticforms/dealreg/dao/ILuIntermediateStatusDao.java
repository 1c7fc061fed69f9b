/*
 * Extends IDao with two LuIntermediateStatus lookups: a single result by Long status id and a
 * collection by Long locale id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ILuIntermediateStatusDao extends IDao {

	/**
	 * Keyed by a Long id, not a name string as in the other Lu DAOs.
	 */
	public com.ibm.ciolab.staticforms.dealreg.entities.LuIntermediateStatus findByStatusId(Long value0) throws Exception;
	
	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.LuIntermediateStatus> findByLocaleId(Long value0) throws Exception;
	
}
