/*
 * Service that binds the inherited DaoService operations to an
 * EmailTemplateAccountCheckSpecificDao; it declares only a constructor, so each call it serves
 * runs through the base class against that DAO.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.EmailTemplateAccountCheckSpecificDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class EmailTemplateAccountCheckSpecificService extends DaoService implements IEmailTemplateAccountCheckSpecificService, Serializable{
 	private static final Logger logger = Logger.getLogger(EmailTemplateAccountCheckSpecificService.class);
	/**
	 * The DAO is set here, so a new instance needs no separate setup call before use.
	 */
	public EmailTemplateAccountCheckSpecificService(){
		this.setDAO(new EmailTemplateAccountCheckSpecificDao());		
	}	
}
