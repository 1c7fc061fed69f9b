/*
 * Service with only a constructor, which wires an ExpireEmailDao into the inherited DaoService
 * operations.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.ExpireEmailDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class ExpireEmailService extends DaoService implements IExpireEmailService, Serializable{
 	private static final Logger logger = Logger.getLogger(ExpireEmailService.class);
	/**
	 * The DAO is in place once construction finishes.
	 */
	public ExpireEmailService(){
		this.setDAO(new ExpireEmailDao());		
	}	
}
