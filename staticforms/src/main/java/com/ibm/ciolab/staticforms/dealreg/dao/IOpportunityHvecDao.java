package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityHvec;

/**
 * HVEC DAO
 * 
 *
 */
public interface IOpportunityHvecDao extends IDao {
	/**
	 * Returns a HVEC object by SubmissionId
	 * @param submissionId
	 * @return
	 * @throws Exception
	 */
	public OpportunityHvec findBySubmissionId(Long submissionId) throws Exception;
}
