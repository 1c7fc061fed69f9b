package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.util.Collection;

/**
 * System x Attribute DAO
 * 
 */
public interface IOpportunitySystemxAttributeDao extends IDao {
	/**
	 * Method returns a collection of SystemX attributes
	 * @param requestId
	 * @return
	 * @throws Exception
	 */
	public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception;
}
