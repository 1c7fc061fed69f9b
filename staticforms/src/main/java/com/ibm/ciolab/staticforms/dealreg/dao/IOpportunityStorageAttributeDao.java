package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.util.Collection;

/**
 * Storage Attribute DAO
 * 
 */
public interface IOpportunityStorageAttributeDao extends IDao {
	/**
	 * Method returns a collection of Storage attributes
	 * @param requestId
	 * @return
	 * @throws Exception
	 */
	public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception;
	
}
