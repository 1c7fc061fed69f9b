/*
 * Sets a new BpPureflexDecisionAttachmentLogDao as the inherited DAO and adds nothing more, so
 * every call goes through the base service class.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpPureflexDecisionAttachmentLogDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class BpPureflexDecisionAttachmentLogService extends DaoService
		implements IBpPureflexDecisionAttachmentLogService, Serializable {

	private static final Logger logger = Logger
			.getLogger(BpPureflexDecisionAttachmentLogService.class);

	public BpPureflexDecisionAttachmentLogService() {
		super();
		setDAO(new BpPureflexDecisionAttachmentLogDao());
	}

}
