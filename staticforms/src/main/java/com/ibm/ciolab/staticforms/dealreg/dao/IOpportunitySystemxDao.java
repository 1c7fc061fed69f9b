package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunitySystemx;

/**
 * System x DAO
 * 
 *
 */
public interface IOpportunitySystemxDao extends IDao {
	/**
	 * Returns a System x object by SubmissionId
	 * @param submssionId
	 * @return
	 * @throws Exception
	 */
	public OpportunitySystemx findBySubmissionId(Long submssionId) throws Exception;
	
}
