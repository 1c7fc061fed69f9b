package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLinuxone;

import java.sql.Date;

/**
 * LinuxONE DAO
 * 
 *
 */
public interface IOpportunityLinuxoneDao extends IDao {
	/**
	 * Returns a LinuxONE object by SubmissionId
	 * @param submssionId
	 * @return
	 * @throws Exception
	 */
	public OpportunityLinuxone findBySubmissionId(Long submssionId) throws Exception;
	
	/**
	 * update the request's Registration Expiration Date
	 * @param requestId
	 * @param regExpDate
	 * @throws Exception
	 */
	public void updateRegExpireDate(String requestId, Date regExpDate) throws Exception;
}
