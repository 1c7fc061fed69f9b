/*
 * Binds OpportunityStorageRevAttachmentDao to a DaoService and adds no methods of its own. Every
 * operation reached through IOpportunityStorageRevAttachmentService is inherited from DaoService
 * and works on that DAO.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityStorageRevAttachmentDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class OpportunityStorageRevAttachmentService extends DaoService
		implements IOpportunityStorageRevAttachmentService, Serializable {

	private static final Logger logger = Logger.getLogger(OpportunityStorageRevAttachmentService.class);

	public OpportunityStorageRevAttachmentService() {
		this.setDAO(new OpportunityStorageRevAttachmentDao());
	}
	
	

}
