/*
 * Binds the business-partner information DAO to the generic DAO service base, adding no methods of
 * its own.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BpInformationDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class BpInformationService extends DaoService implements IBpInformationService, Serializable {
	
	private static final Logger logger = Logger.getLogger(BpInformationService.class);
	
	/**
	 * Installs the DAO through the inherited setDAO when the service is built.
	 */
	public BpInformationService() {
		setDAO(new BpInformationDao());
	}
}
