package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

/**
 * Opportunity End User Dao
 * 
 */
public interface IOpportunityEnduserDao extends IDao {
	/*
	 *  No custom methods
	 */
}
