/*
 * Extends IDaoService with one lookup that returns the Attachment collection for a given request
 * id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.Attachment;

import java.util.Collection;

public interface IPowerAttachmentService extends IDaoService {
	public Collection<Attachment> findByRequestId(String requestId) throws Exception;
}
