/*
 * Declares the operations that turn a stored registration request into a JSON message for BPM,
 * list the export records waiting for that process, and record when a request was sent to BPM.
 */
package com.ibm.ciolab.dealreg.ui.bpm.services;

import com.ibm.ciolab.dealreg.ui.bpm.entities.RegistrationRequestForBpm;
import com.ibm.ciolab.staticforms.dealreg.entities.ExportToNotesv2;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONObject;

public interface IRegistrationRequestForBpmService {

	public RegistrationRequestForBpm getRegistrationRequestForBpmById(String requestId) throws Exception;
	
	public JSONObject getJSONForBpmByRequestId(String requestId, boolean reprocessing) throws SQLException, Exception;
	
	public List<ExportToNotesv2> getExportToNotesToBpmProcess() throws SQLException, Exception;
	
	public void updateSentToBpmTs(String requestId) throws Exception; 
	
	public void updateControlledSentToBpmTs(ExportToNotesv2 notes) throws Exception;
}
