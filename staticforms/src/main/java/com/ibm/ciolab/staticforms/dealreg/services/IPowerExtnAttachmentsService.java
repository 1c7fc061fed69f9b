/*
 * Extends IDaoService with one lookup that returns the ExtnAttachments collection for a given
 * request id.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.ExtnAttachments;

import java.util.Collection;

public interface IPowerExtnAttachmentsService extends IDaoService {
	public Collection<ExtnAttachments> findByRequestId(String requestId) throws Exception;
}
