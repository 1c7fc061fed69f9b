package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;

import java.util.Collection;

/**
 * PowerAttachments DAO
 * 
 */
public interface IPowerAttachmentDao extends IDao {
	/**
	 * Method returns a collection of Power Attachments by RequestId
	 * @param requestId
	 * @return
	 * @throws Exception
	 */
	public Collection<Attachment> findByRequestId(String requestId) throws Exception;
}
