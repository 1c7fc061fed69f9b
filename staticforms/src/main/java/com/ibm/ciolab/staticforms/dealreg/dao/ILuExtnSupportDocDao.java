/*
 * Extends IDao with only a collection lookup by Long locale id, lacking the single-result finder
 * the other Lu DAOs here declare.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ILuExtnSupportDocDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.LuExtnSupportDoc> findByLocaleId(Long value0) throws Exception;
	
}
