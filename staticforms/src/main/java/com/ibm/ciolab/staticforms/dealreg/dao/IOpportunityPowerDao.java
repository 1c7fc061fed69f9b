package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPower;

import java.sql.Date;

/**
 * Power DAO
 * 
 *
 */
public interface IOpportunityPowerDao extends IDao {
	/**
	 * Returns a Power object by SubmissionId
	 * @param submissionId
	 * @return
	 * @throws Exception
	 */
	public OpportunityPower findBySubmissionId(Long submissionId) throws Exception;
	
	/**
	 * update the request's Registration Expiration Date
	 * @param requestId
	 * @param regExpDate
	 * @throws Exception
	 */
	public void updateRegExpireDate(String requestId, Date regExpDate) throws Exception;
	
}
