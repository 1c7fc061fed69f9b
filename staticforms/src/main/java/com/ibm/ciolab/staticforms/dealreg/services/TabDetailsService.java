/*
 * Pairs the inherited DaoService behaviour with a TabDetailsDao; it declares no methods of its
 * own, so every operation comes from DaoService.
 */
package com.ibm.ciolab.staticforms.dealreg.services;

import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.staticforms.dealreg.dao.jdbc.TabDetailsDao;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TabDetailsService extends DaoService implements ITabDetailsService, Serializable {

	private static final Logger logger = Logger.getLogger(TabDetailsService.class);

	public TabDetailsService() {
		super();
		setDAO(new TabDetailsDao());
	}

}
