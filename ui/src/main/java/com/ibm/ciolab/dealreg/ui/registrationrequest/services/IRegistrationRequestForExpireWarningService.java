/*
 * Declares three operations: two load lists of ExpireEmail rows, one for warning-due requests and
 * one for expired requests, and a third removes a given ExpireEmail.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.services;

import com.ibm.ciolab.staticforms.dealreg.entities.ExpireEmail;

import java.sql.SQLException;
import java.util.List;

public interface IRegistrationRequestForExpireWarningService {
	
	public List<ExpireEmail> getExpireWarningReqIds() throws SQLException, Exception;

	public List<ExpireEmail> getExpiredReqIds() throws Exception;

	public void deleteExpiredIds(ExpireEmail vo) throws Exception;
	 

}
