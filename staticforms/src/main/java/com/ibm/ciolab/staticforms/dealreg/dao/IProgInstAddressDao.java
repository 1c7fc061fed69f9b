package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ProgInstAddress;

import java.util.Collection;

/**
 * Program Instance Address Dao
 * 
 */
public interface IProgInstAddressDao extends IDao {
	
	
	/**
	 * return a collection of ProgInstAddress that matches parameters
	 * @param requestId
	 * @return
	 * @throws Exception
	 */	
	public Collection<ProgInstAddress> findByRequestIdExclusive(String requestId) throws Exception;
	
	/**
	 * return a collection of ProgInstAddress that matches parameters
	 * @param submissionId
	 * @return
	 * @throws Exception
	 */
	public Collection<ProgInstAddress> findBySubmissionIdExclusive(Long submissionId) throws Exception;
	
	/**
	 * return a collection of ProgInstAddress that matches parameters
	 * @param requestId
	 * @param addressId
	 * @param submissionId
	 * @param progId
	 * @return
	 * @throws Exception
	 */
	public Collection<ProgInstAddress> findByRequestIdAndAddresssIdOrSubmissionIdAndProgIdAndAddresssId(String requestId, Long addressId,
			Long submissionId, Long progId) throws Exception;
}
