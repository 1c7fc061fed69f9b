/*
 * Extends IDaoService for revision attachments and adds no operations.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;

public interface IOpportunityLenovooemRevAttachmentService extends IDaoService {

}
