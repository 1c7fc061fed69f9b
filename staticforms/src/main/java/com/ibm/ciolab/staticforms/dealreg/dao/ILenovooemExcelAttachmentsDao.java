/*
 * Extends IDao with a finder returning ExcelAttachments for a string request id; the Linuxone
 * counterpart shares this signature.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ILenovooemExcelAttachmentsDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.ExcelAttachments> findByRequestId(String value0) throws Exception;
	
}
