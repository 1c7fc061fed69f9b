/*
 * Sets a new CustomerByProgramDao as the inherited DAO and defines no methods, so callers use only
 * the base service.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.CustomerByProgramDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class CustomerByProgramService extends DaoService implements
		ICustomerByProgramService, Serializable {

	private static final Logger logger = Logger
			.getLogger(CustomerByProgramService.class);

	public CustomerByProgramService() {
		super();
		setDAO(new CustomerByProgramDao());
	}

	

	
}
