/*
 * Extends IDao with a finder returning the shared Attachment type for a string request id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ILinuxoneAttachmentDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.Attachment> findByRequestId(String value0) throws Exception;
	
}
