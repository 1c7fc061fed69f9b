/*
 * Declares a DAO, extending IDao, with two updates keyed by request id: GPP status and a hide
 * flag.
 */
package com.ibm.ciolab.staticforms.dealreg.dao;

import com.ibm.ciolab.persistence.framework.dao.IDao;

import java.sql.SQLException;

/**
 * Opportunity GPP Information Details Dao
 * 
 */
public interface IOpportunityGppInformationDetailsDao extends IDao {
	
	/**
	 * modifiedBy is a String here.
	 */
	public void updateGppStatus(String gppStatus, String gppSubStatus, String modifiedBy, String requestId) throws Exception, SQLException;
	
	/**
	 * isHide is passed as a String.
	 */
	public void updateHideOrUnhideFlag(String isHide, String requestId) throws Exception, SQLException;

}
