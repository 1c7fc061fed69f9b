package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.util.Collection;

/**
 * PureFlex Revenue Outcome DAO
 * 
 * 
 */
public interface IOpportunityPureflexRevOutcomeDao extends IDao {
	/**
	 * Returns a collection of OpportunityRevOutcome by requestID
	 * @param requestId
	 * @return
	 * @throws Exception
	 */
	public Collection<OpportunityRevOutcome> findByRequestId(String requestId) throws Exception;
}
