/*
 * Extends IDao with an ExtnAttachments finder by string request id, identical to the Lenovooem
 * version.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ILinuxoneExtnAttachmentsDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.ExtnAttachments> findByRequestId(String value0) throws Exception;
	
}
