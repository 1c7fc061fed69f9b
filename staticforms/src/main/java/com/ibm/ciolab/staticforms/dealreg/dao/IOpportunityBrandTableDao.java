/*
 * Declares a DAO, extending IDao, with one extra GPP status update.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

import java.sql.SQLException;

/**
 * Opportunity Brand Table Dao
 * 
 */
public interface IOpportunityBrandTableDao extends IDao {

	/**
	 * The confirmed date is passed as a String, not a date type.
	 */
	void updateGppStatus(String gppStatus, String gppSubStatus, String isrConfirmedDate, String requestorNotes) throws Exception, SQLException;
}
