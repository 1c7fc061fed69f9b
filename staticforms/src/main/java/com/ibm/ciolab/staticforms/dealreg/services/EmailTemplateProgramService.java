/*
 * Service whose only code installs an EmailTemplateProgramDao as its DAO, leaving every operation
 * to the inherited DaoService methods.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.EmailTemplateProgramDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class EmailTemplateProgramService extends DaoService implements IEmailTemplateProgramService, Serializable{
 	private static final Logger logger = Logger.getLogger(EmailTemplateProgramService.class);
	/**
	 * Setting the DAO in the constructor makes each instance usable right away.
	 */
	public EmailTemplateProgramService(){
		this.setDAO(new EmailTemplateProgramDao());		
	}	
}
