/*
 * Declares a service contract that extends IDaoService and adds a query returning ExcelAttachments
 * entities for one string request id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.ExcelAttachments;

import java.util.Collection;

public interface ILenovooemExcelAttachmentsService extends IDaoService {

    public Collection<ExcelAttachments> findByRequestId(String requestId) throws Exception;

}
