/*
 * Extends IDao with a finder returning ExtnAttachments for a string request id; the Linuxone
 * counterpart shares this signature.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ILenovooemExtnAttachmentsDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.ExtnAttachments> findByRequestId(String value0) throws Exception;
	
}
