/*
 * Binds the blocked-account DAO to the generic DAO service base, adding no methods of its own.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.BlockedAccountDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class BlockedAccountService extends DaoService implements IBlockedAccountService, Serializable {
	
	private static final Logger logger = Logger.getLogger(BlockedAccountService.class);
	
	/**
	 * Installs the DAO through the inherited setDAO when the service is built.
	 */
	public BlockedAccountService() {
		setDAO(new BlockedAccountDao());
	}
}
