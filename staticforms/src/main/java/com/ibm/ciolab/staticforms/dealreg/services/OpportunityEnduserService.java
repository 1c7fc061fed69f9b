package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.OpportunityEnduserDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * @class OpportunityEnduserService is a data access service for opportunity end user entries.
 */
@SuppressWarnings("serial")
public class OpportunityEnduserService extends DaoService implements IOpportunityEnduserService, Serializable {

	/**
	 * Set up an instance of Logger for this class's use.
	 */
	private static final Logger logger = Logger.getLogger(OpportunityEnduserService.class);


	/**
	 * No-args constructor
	 */
	public OpportunityEnduserService() {
		super();
		// All data access is inherited from DaoService; this class only chooses
		// OpportunityEnduserDao as the DAO it works through.
		this.setDAO( new OpportunityEnduserDao() );
	}

}
