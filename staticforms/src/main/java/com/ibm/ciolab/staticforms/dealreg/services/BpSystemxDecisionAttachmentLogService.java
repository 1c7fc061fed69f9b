/*
 * Gives the inherited DAO service a new BpSystemxDecisionAttachmentLogDao and adds no methods of
 * its own beyond the constructor.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpSystemxDecisionAttachmentLogDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class BpSystemxDecisionAttachmentLogService extends DaoService
		implements IBpSystemxDecisionAttachmentLogService, Serializable {

	private static final Logger logger = Logger
			.getLogger(BpSystemxDecisionAttachmentLogService.class);

	public BpSystemxDecisionAttachmentLogService() {
		super();
		setDAO(new BpSystemxDecisionAttachmentLogDao());
	}

}
