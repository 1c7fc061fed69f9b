/*
 * Declares a DAO, extending IDao, adding one update keyed by request id.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

import java.sql.Date;
import java.sql.SQLException;

/**
 * Opportunity Global Detail Dao
 * 
 */
public interface IOpportunityGlobalDetailDao extends IDao {
	
	/**
	 * Takes the date as java.sql.Date.
	 */
	public void updateGppEndUserDecisionDate(Date endUserDecisionDate, String requestId) throws Exception, SQLException;
}
