/*
 * Holds no methods; the constructor only gives the DaoService base a new
 * OpportunityPowerRevAttachmentDao.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityPowerRevAttachmentDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class OpportunityPowerRevAttachmentService extends DaoService
		implements IOpportunityPowerRevAttachmentService, Serializable {

	/**
	 * tag to generate log events
	 */
	private final static Logger logger = Logger.getLogger(OpportunityPowerRevAttachmentService.class);


	public OpportunityPowerRevAttachmentService() {
		super();
		// Sets the DAO once per instance, after the base constructor has run.
		this.setDAO(new OpportunityPowerRevAttachmentDao());
	}
	
}
