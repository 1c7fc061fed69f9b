/*
 * Extends IDaoService with one lookup that returns the ExcelAttachments collection for a given
 * request id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.ExcelAttachments;

import java.util.Collection;

public interface IPowerExcelAttachmentsService extends IDaoService {
	public Collection<ExcelAttachments> findByRequestId(String requestId) throws Exception;
}
