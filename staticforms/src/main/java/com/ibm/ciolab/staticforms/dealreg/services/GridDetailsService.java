/*
 * Service whose constructor installs a GridDetailsDao; every operation it serves comes from the
 * inherited DaoService.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.GridDetailsDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class GridDetailsService extends DaoService implements IGridDetailsService, Serializable{
 	private static final Logger logger = Logger.getLogger(GridDetailsService.class);
	/**
	 * No other setup is needed after construction.
	 */
	public GridDetailsService(){
		this.setDAO(new GridDetailsDao());		
	}	
}
