/*
 * Extends IDao with a finder returning Attachment entities, the same type the Hvec and Linuxone
 * attachment DAOs return.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ILenovooemAttachmentDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.Attachment> findByRequestId(String value0) throws Exception;
	
}
