/*
 * Extends IDao with two LuApplicationsList lookups: one entity by application name and a
 * collection by Long locale id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ILuApplicationsListDao extends IDao {

	/**
	 * Single-result lookup by name string, whereas findByLocaleId below returns a collection.
	 */
	public com.ibm.ciolab.staticforms.dealreg.entities.LuApplicationsList findByApplicationName(String value0) throws Exception;
	
	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.LuApplicationsList> findByLocaleId(Long value0) throws Exception;
	
}
