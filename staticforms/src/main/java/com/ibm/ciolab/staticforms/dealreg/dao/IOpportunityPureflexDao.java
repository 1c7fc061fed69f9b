package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPureflex;

/**
 * PureFlex DAO
 * 
 *
 */
public interface IOpportunityPureflexDao extends IDao {
	/**
	 * Returns a PureFlex object by SubmissionId
	 * @param submissionId
	 * @return
	 * @throws Exception
	 */
	public OpportunityPureflex findBySubmissionId(Long submissionId) throws Exception;
}
