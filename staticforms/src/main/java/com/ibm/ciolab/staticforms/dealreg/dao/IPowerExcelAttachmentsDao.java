package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;
import com.ibm.ciolab.staticforms.dealreg.entities.ExcelAttachments;

import java.util.Collection;

/**
 * PowerExcelAttachmentsDao
 * 
 */
public interface IPowerExcelAttachmentsDao extends IDao {
	/**
	 * Returns a collection of ExcelAttachments by RequestId
	 * @param requestId
	 * @return
	 * @throws Exception
	 */
	public Collection<ExcelAttachments> findByRequestId(String requestId) throws Exception;
}
