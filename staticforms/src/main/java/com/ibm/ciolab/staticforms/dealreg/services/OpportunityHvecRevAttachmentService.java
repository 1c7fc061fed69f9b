package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityHvecRevAttachmentDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * OpportunityHvecRevAttachmentService is a data access service for opportunity HVEC review attachments.
 */
@SuppressWarnings("serial")
public class OpportunityHvecRevAttachmentService extends DaoService implements IOpportunityHvecRevAttachmentService, Serializable {

	/**
	 * Set up an instance of Logger for this class's use.
	 */
	private static final Logger logger = Logger.getLogger(OpportunityHvecRevAttachmentService.class);


	/**
	 * No-args constructor
	 */
	public OpportunityHvecRevAttachmentService() {
		super();
		// No methods of its own: all data access comes from DaoService, working through the
		// OpportunityHvecRevAttachmentDao set here.
		this.setDAO( new OpportunityHvecRevAttachmentDao() );
	}	

}
