/*
 * Contract for looking up one GppRequest by submission id; GppEndUserService implements it.
 */
package com.ibm.ciolab.dealreg.ui.gpprequest.services;

import com.ibm.ciolab.dealreg.ui.gpprequest.entities.GppRequest;

import java.sql.SQLException;

public interface IGppEndUserService {
	
	public GppRequest getEndUserClassification(String submissionId)throws SQLException, Exception;
}
