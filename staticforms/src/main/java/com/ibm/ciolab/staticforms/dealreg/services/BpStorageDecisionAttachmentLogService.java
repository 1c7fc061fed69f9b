/*
 * Installs a new BpStorageDecisionAttachmentLogDao as the inherited DAO and defines no further
 * methods, so all behavior comes from the base service.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpStorageDecisionAttachmentLogDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class BpStorageDecisionAttachmentLogService extends DaoService
		implements IBpStorageDecisionAttachmentLogService, Serializable {
	private static final Logger logger = Logger
			.getLogger(BpStorageDecisionAttachmentLogService.class);

	public BpStorageDecisionAttachmentLogService() {
		super();
		setDAO(new BpStorageDecisionAttachmentLogDao());
	}
}
