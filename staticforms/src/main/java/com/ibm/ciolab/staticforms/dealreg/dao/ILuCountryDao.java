/*
 * Extends IDao with two LuCountry lookups: one entity by country name and a collection by Long
 * locale id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ILuCountryDao extends IDao {

	/**
	 * Returns one LuCountry for a name string.
	 */
	public com.ibm.ciolab.staticforms.dealreg.entities.LuCountry findByCountryName(String value0) throws Exception;
	
	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.LuCountry> findByLocaleId(Long value0) throws Exception;
	
}
