package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityType;

import java.util.Collection;

/**
 * Opportunity Type Dao interface 
 * 
 *
 */
public interface ILuOpportunityTypeDao extends IDao {
	/**
	 * Returns a LuOpportunityType object
	 * @param opportunityTypeDesc
	 * @return
	 * @throws Exception
	 */
	public LuOpportunityType findByOpportunityTypeDesc(String opportunityTypeDesc) throws Exception;
	
	/**
	 * Returns a Collection of LuOpportunityType object
	 * @param localeId
	 * @return
	 * @throws Exception
	 */
	public Collection<LuOpportunityType> findByLocaleId(Long localeId) throws Exception;
}
