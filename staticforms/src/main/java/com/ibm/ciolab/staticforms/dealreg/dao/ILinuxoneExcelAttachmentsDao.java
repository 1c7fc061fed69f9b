/*
 * Extends IDao with an ExcelAttachments finder by string request id, identical to the Lenovooem
 * version.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

public interface ILinuxoneExcelAttachmentsDao extends IDao {

	public java.util.Collection<com.ibm.ciolab.staticforms.dealreg.entities.ExcelAttachments> findByRequestId(String value0) throws Exception;
	
}
