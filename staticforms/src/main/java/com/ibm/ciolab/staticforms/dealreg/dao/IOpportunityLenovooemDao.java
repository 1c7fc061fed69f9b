package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLenovooem;

import java.sql.Date;

/**
 * Lenovo OEM DAO
 * 
 *
 */
public interface IOpportunityLenovooemDao extends IDao {
	/**
	 * Returns a Lenovo OEM object by SubmissionId
	 * @param submssionId
	 * @return
	 * @throws Exception
	 */
	public OpportunityLenovooem findBySubmissionId(Long submssionId) throws Exception;
	
	/**
	 * update the request's Registration Expiration Date
	 * @param requestId
	 * @param regExpDate
	 * @throws Exception
	 */
	public void updateRegExpireDate(String requestId, Date regExpDate) throws Exception;
}
