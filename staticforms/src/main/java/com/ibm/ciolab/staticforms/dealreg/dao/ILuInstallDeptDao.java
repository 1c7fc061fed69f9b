/*
 * Extends IDao with two LuInstallDept lookups: one entity by department name and a collection by
 * Long locale id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ILuInstallDeptDao extends IDao {

	/**
	 * Takes a name string and returns one entity.
	 */
	public com.ibm.ciolab.staticforms.dealreg.entities.LuInstallDept findByDeptName(String value0) throws Exception;
	
	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.LuInstallDept> findByLocaleId(Long value0) throws Exception;
	
}
