package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.util.Collection;

/**
 * PureFlex Attribute DAO
 * 
 */
public interface IOpportunityPureflexAttributeDao extends IDao {
	/**
	 * Method returns a collection of PureFlex attributes
	 * @param requestId
	 * @return
	 * @throws Exception
	 */
	public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception;
}
