/*
 * Declares nothing beyond IDaoService and serves as a distinct service type.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.IDaoService;

public interface IBpLenovooemDecisionAttachmentLogService extends IDaoService {
	
}
