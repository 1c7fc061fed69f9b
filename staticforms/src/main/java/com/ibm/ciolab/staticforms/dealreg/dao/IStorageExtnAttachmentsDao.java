/*
 * Extends IDao with one query returning the ExtnAttachments records for a request id passed as a
 * string.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExtnAttachments;

import java.util.Collection;

public interface IStorageExtnAttachmentsDao extends IDao {
    public Collection<ExtnAttachments> findByRequestId(String request_id)
	    throws Exception;
}
