/*
 * Extends IDao with one query returning the ExcelAttachments records for a request id passed as a
 * string.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExcelAttachments;

import java.util.Collection;

public interface IStorageExcelAttachmentsDao extends IDao {
    public Collection<ExcelAttachments> findByRequestId(
	    String request_id) throws Exception;
}
