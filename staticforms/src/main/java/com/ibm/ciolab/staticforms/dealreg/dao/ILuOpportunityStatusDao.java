package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.LuOpportunityStatus;

import java.util.Collection;

/**
 * Opportunity Status Dao interface
 * 
 *
 */
public interface ILuOpportunityStatusDao extends IDao {
	/**
	 * Returns a LuOpportunityStatus 
	 * @param statusDesc
	 * @return
	 * @throws Exception
	 */
	public LuOpportunityStatus findByStatusDesc(String statusDesc) throws Exception;
	
	/**
	 * Returns a Collection of LuOpportunityStatus that matches localeId
	 * @param localeId
	 * @return
	 * @throws Exception
	 */
	public Collection<LuOpportunityStatus> findByLocaleId(Long localeId) throws Exception;
	
	/**
	 * Sets status and subStatus for the request given by requestId. modifiedBy is a Long here,
	 * unlike the String taken by IOpportunityGppInformationDetailsDao.
	 */
	public void updateParentStatus(String status, String subStatus, Long modifiedBy, String requestId) throws Exception;
}
