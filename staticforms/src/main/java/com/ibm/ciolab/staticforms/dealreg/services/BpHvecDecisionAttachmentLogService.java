/*
 * Binds the BpHvec decision attachment log DAO to the generic DAO service base, adding no methods
 * of its own.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpHvecDecisionAttachmentLogDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class BpHvecDecisionAttachmentLogService extends DaoService implements IBpHvecDecisionAttachmentLogService, Serializable {
	
	private static final Logger logger = Logger.getLogger(BpHvecDecisionAttachmentLogService.class);
	
	/**
	 * Installs the DAO through the inherited setDAO when the service is built, and does nothing
	 * else.
	 */
	public BpHvecDecisionAttachmentLogService() {
		setDAO(new BpHvecDecisionAttachmentLogDao());
	}
}
