/*
 * Declares a service contract that extends IDaoService and adds a query for InstAddrAttachment
 * entities keyed by a Long submission id rather than a request id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.InstAddrAttachment;

import java.util.Collection;

public interface IInstAddrAttachmentService extends IDaoService {

    public Collection<InstAddrAttachment> findBySubmissionId(Long submissionId) throws Exception;
}
