/*
 * Declares no methods; the constructor gives DaoService an OpportunityPureflexRevAttachmentDao as
 * the DAO behind any inherited operations.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityPureflexRevAttachmentDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class OpportunityPureflexRevAttachmentService extends DaoService
		implements IOpportunityPureflexRevAttachmentService, Serializable {

	/**
	 * tag to generate log events
	 */
	private final static Logger logger = Logger.getLogger(OpportunityPureflexRevAttachmentService.class);


	public OpportunityPureflexRevAttachmentService() {
		super();
		// The DAO is set once per instance, right after the base constructor.
		this.setDAO(new OpportunityPureflexRevAttachmentDao());
	}
	
}
