/*
 * Binds OpportunitySystemxRevAttachmentDao to a DaoService and declares no methods of its own.
 * Every operation reached through IOpportunitySystemxRevAttachmentService is inherited from
 * DaoService and acts on that DAO.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunitySystemxRevAttachmentDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class OpportunitySystemxRevAttachmentService extends DaoService
		implements IOpportunitySystemxRevAttachmentService, Serializable {

	private static final Logger logger = Logger.getLogger(OpportunitySystemxRevAttachmentService.class);

	public OpportunitySystemxRevAttachmentService() {
		this.setDAO(new OpportunitySystemxRevAttachmentDao());
	}
	

}
