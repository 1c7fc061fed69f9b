/*
 * Declares a service contract that extends IDaoService and adds a query returning ExtnAttachments
 * entities for a string request id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.ExtnAttachments;

import java.util.Collection;

public interface ILinuxoneExtnAttachmentsService extends IDaoService {

    public Collection<ExtnAttachments> findByRequestId(String requestId) throws Exception;
}
