/*
 * Extends IDao with two LuEnduserClassification lookups: one entity by classification description
 * and a collection by Long locale id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ILuEnduserClassificationDao extends IDao {

	/**
	 * Takes a description string and returns a single entity.
	 */
	public com.ibm.ciolab.staticforms.dealreg.entities.LuEnduserClassification findByClassificationDesc(String value0) throws Exception;
	
	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.LuEnduserClassification> findByLocaleId(Long value0) throws Exception;
	
}
