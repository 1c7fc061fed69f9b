/*
 * Extends IDao with two LuCurrentSalesStage lookups: one entity by stage description and a
 * collection by Long locale id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ILuCurrentSalesStageDao extends IDao {

	/**
	 * Takes a description string and returns a single entity.
	 */
	public com.ibm.ciolab.staticforms.dealreg.entities.LuCurrentSalesStage findBySalesStageDesc(String value0) throws Exception;
	
	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.LuCurrentSalesStage> findByLocaleId(Long value0) throws Exception;
	
}
