/*
 * Declares a service contract that extends IDaoService and adds a query for Attachment entities by
 * string request id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;

import java.util.Collection;

public interface ILinuxoneAttachmentService extends IDaoService {

    public Collection<Attachment> findByRequestId(String requestId) throws Exception;
}
