/*
 * Binds the BpHvec decision email log DAO to the generic DAO service base, adding no methods of
 * its own.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpHvecDecisionEmailLogDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class BpHvecDecisionEmailLogService extends DaoService implements IBpHvecDecisionEmailLogService, Serializable {
	
	private static final Logger logger = Logger.getLogger(BpHvecDecisionEmailLogService.class);
	
	/**
	 * Installs the DAO through the inherited setDAO when the service is built, and does nothing
	 * else.
	 */
	public BpHvecDecisionEmailLogService() {
		setDAO(new BpHvecDecisionEmailLogDao());
	}
}
