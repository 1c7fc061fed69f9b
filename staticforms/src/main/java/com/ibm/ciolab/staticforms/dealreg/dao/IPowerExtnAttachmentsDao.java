package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExtnAttachments;

import java.util.Collection;

/**
 * PowerExtnAttachmentsDao
 * 
 */
public interface IPowerExtnAttachmentsDao extends IDao {
	/**
	 * Returns a collection of ExtnAttachments by RequestId
	 * @param requestId
	 * @return
	 * @throws Exception
	 */
	public Collection<ExtnAttachments> findByRequestId(String requestId) throws Exception;
}
