/*
 * Binds the inherited DAO service base to a new BpLinuxoneDecisionAttachmentLogDao and adds no
 * methods, so callers get only what the base class offers over that DAO.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpLinuxoneDecisionAttachmentLogDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class BpLinuxoneDecisionAttachmentLogService extends DaoService
		implements IBpLinuxoneDecisionAttachmentLogService, Serializable {

	private static final long serialVersionUID = -8553146519518723379L;

	private static final Logger logger = Logger
			.getLogger(BpLinuxoneDecisionAttachmentLogService.class);

	public BpLinuxoneDecisionAttachmentLogService() {
		super();
		setDAO(new BpLinuxoneDecisionAttachmentLogDao());
	}

}
