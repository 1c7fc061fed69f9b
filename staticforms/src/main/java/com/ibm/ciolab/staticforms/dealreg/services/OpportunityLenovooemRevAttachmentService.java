/*
 * Service with no methods of its own: its constructor hands DaoService a new
 * OpportunityLenovooemRevAttachmentDao, and that DAO then backs whatever operations the base class
 * provides.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLenovooemRevAttachmentDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class OpportunityLenovooemRevAttachmentService extends DaoService
		implements IOpportunityLenovooemRevAttachmentService, Serializable {

	/**
	 * tag to generate log events
	 */
	private final static Logger logger = Logger.getLogger(OpportunityLenovooemRevAttachmentService.class);


	public OpportunityLenovooemRevAttachmentService() {
		super();
		// Runs after super() so the DAO is in place before any inherited operation can reach it.
		this.setDAO(new OpportunityLenovooemRevAttachmentDao());
	}
	
}
