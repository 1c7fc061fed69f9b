/*
 * Extends IDao with three LuDistributor lookups: one single-result finder and two collection
 * queries taking a Long.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ILuDistributorDao extends IDao {

	/**
	 * Takes a name string plus two Long values and returns one entity.
	 */
	public com.ibm.ciolab.staticforms.dealreg.entities.LuDistributor findByDistributorNameProgramCountry(String value0,Long value1,Long value2) throws Exception;
	
	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.LuDistributor> findByLocaleId(Long value0) throws Exception;
	
	/**
	 * Takes one Long and returns a collection, with the same parameter and return types as
	 * findByLocaleId.
	 */
	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.LuDistributor> getUniqDistributorNames(Long value0) throws Exception;
	
}
