/*
 * Declares the single operation that loads expired-registration rows as a list, failing with
 * SQLException or any other Exception.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.services;

import com.ibm.ciolab.staticforms.dealreg.entities.UpdateRegExpiredStatusCode;

import java.sql.SQLException;
import java.util.List;

public interface IRegistrationExpiredUpdateStatusCodeService {

	 public List<UpdateRegExpiredStatusCode> getExpiredRegistrations() throws SQLException, Exception;
	 

}
