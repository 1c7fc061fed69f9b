/*
 * Declares the single call that yields all GPP argument rows as JSON.
 */
package com.ibm.ciolab.dealreg.ui.gpp.services;

import java.sql.SQLException;

import org.json.JSONObject;

public interface IGppOppServiceArgumentsService {
	
	public JSONObject getGppArugumentList() throws SQLException, Exception;

}
