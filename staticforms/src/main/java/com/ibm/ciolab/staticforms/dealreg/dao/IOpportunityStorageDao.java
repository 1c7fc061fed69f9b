package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityStorage;

import java.sql.Date;

/**
 * Storage DAO
 * 
 *
 */
public interface IOpportunityStorageDao extends IDao {
	/**
	 * Returns a Storage object by SubmissionId
	 * @param submissionId
	 * @return
	 * @throws Exception
	 */
	public OpportunityStorage findBySubmissionId(Long submissionId) throws Exception;
	
	/**
	 * update the request's Registration Expiration Date
	 * @param requestId
	 * @param regExpDate
	 * @throws Exception
	 */
	public void updateRegExpireDate(String requestId, Date regExpDate) throws Exception;
	
}
