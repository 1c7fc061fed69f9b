package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAttribute;

import java.util.Collection;

/**
 * LinuxONE Attribute DAO
 * 
 */
public interface IOpportunityLinuxoneAttributeDao extends IDao {
	/**
	 * Method returns a collection of LinuxONE attributes
	 * @param requestId
	 * @return
	 * @throws Exception
	 */
	public Collection<OpportunityAttribute> findByRequestId(String requestId) throws Exception;
}
