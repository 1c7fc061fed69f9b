/*
 * Extends IDao with a single query returning the Attachment collection for a given request id
 * string.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;

import java.util.Collection;

public interface IStorageAttachmentDao extends IDao {

	public Collection<Attachment> findByRequestId(String request_id) throws Exception;
}
