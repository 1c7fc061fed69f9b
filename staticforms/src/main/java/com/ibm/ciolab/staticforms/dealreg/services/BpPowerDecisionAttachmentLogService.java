/*
 * Attaches a new BpPowerDecisionAttachmentLogDao to the inherited DAO service and defines no
 * methods of its own beyond that setup.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpPowerDecisionAttachmentLogDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class BpPowerDecisionAttachmentLogService extends DaoService implements
		IBpPowerDecisionAttachmentLogService, Serializable {

	private static final Logger logger = Logger
			.getLogger(BpPowerDecisionAttachmentLogService.class);

	public BpPowerDecisionAttachmentLogService() {
		super();
		setDAO(new BpPowerDecisionAttachmentLogDao());
	}

	
}
