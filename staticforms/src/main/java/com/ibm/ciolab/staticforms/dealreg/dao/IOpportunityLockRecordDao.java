package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLockRecord;

import java.sql.Timestamp;

/**
 * Opportunity Lock Records Dao interface
 * 
 *
 */
public interface IOpportunityLockRecordDao extends IDao {
	/**
	 * Returns a Opportunity Lock Record
	 * @param requestId
	 * @return
	 * @throws Exception
	 */
	public OpportunityLockRecord findByRequestId(String requestId) throws Exception;
	
	/**
	 * inserts a lock record for the request
	 * @param requestId
	 * @param sessionId
	 * @param lockTime
	 * @throws Exception
	 */
	public void insertByRequestId(String requestId, int sessionId, Timestamp lockTime) throws Exception;
}
