package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.util.Collection;

/**
 * HVEC Attribute DAO
 * 
 */
public interface IOpportunityHvecAttributeDao extends IDao {
	/**
	 * Method returns a collection of HVEC attributes
	 * @param requestId
	 * @return
	 * @throws Exception
	 */
	public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception;
}
