package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;

import java.util.Collection;

/**
 * PureFlexAttachments DAO
 * 
 */
public interface IPureflexAttachmentDao extends IDao {
	/**
	 * Method returns a collection of PureFlex Attachments by RequestId
	 * @param requestId
	 * @return
	 * @throws Exception
	 */
	public Collection<Attachment> findByRequestId(String requestId) throws Exception; 
}
