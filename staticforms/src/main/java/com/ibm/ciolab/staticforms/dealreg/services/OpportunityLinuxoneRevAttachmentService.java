/*
 * Attaches an OpportunityLinuxoneRevAttachmentDao to the DaoService base at construction and
 * declares nothing else, so all behaviour comes from the base class.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityLinuxoneRevAttachmentDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class OpportunityLinuxoneRevAttachmentService extends DaoService
		implements IOpportunityLinuxoneRevAttachmentService, Serializable {

	/**
	 * Fixed serialization id; it must stay the same for already serialized instances to be read
	 * back.
	 */
	private static final long serialVersionUID = -5909944843800218249L;

	/**
	 * tag to generate log events
	 */
	private final static Logger logger = Logger.getLogger(OpportunityLinuxoneRevAttachmentService.class);



	public OpportunityLinuxoneRevAttachmentService() {
		super();
		this.setDAO(new OpportunityLinuxoneRevAttachmentDao());
	}
	
}
