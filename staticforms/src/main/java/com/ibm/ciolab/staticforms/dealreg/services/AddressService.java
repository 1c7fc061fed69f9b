/*
 * Binds the address DAO to the generic DAO service base, adding no methods of its own.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.AddressDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class AddressService extends DaoService implements IAddressService, Serializable {
	
	private static final Logger logger = Logger.getLogger(AddressService.class);
	
	/**
	 * Installs the DAO through the inherited setDAO when the service is built.
	 */
	public AddressService() {
		setDAO(new AddressDao());
	}
}
