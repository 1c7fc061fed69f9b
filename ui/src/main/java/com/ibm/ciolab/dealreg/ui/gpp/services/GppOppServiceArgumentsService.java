/*
 * Builds one JSON document from all GPP opportunity rows. It runs
 * GppOppServiceArgumentsQueryMapper's query with no bind values through the inherited
 * transactional helper. It then turns each returned GppOppServiceArguments into a JSONObject with
 * fixed key names and collects them in one array under gppArgsValue. The key names differ from the
 * entity's field names, so the put lines are the only place that ties the two together.
 */
package com.ibm.ciolab.dealreg.ui.gpp.services;

import com.ibm.ciolab.dealreg.ui.gpp.dao.jdbc.GppOppServiceArgumentsQueryMapper;
import com.ibm.ciolab.dealreg.ui.gpp.entities.GppOppServiceArguments;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.QueryDaoService;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.management.RuntimeErrorException;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GppOppServiceArgumentsService extends QueryDaoService implements
		IGppOppServiceArgumentsService {
	
	private static Logger logger = Logger.getLogger(GppOppServiceArgumentsService.class);
		
	

	/**
	 * Returns an object of the form {"gppArgsValue": [...]}, one element per row; with no rows the
	 * array is empty. A JSONException stops the loop and is only logged and printed, and the
	 * object is still returned. Any other exception inside the loop is rethrown as a
	 * RuntimeErrorException wrapping a null Error.
	 */
	@Override
	public JSONObject getGppArugumentList() throws SQLException, Exception {
		IQueryMapper queryMapper = new GppOppServiceArgumentsQueryMapper();
		// Runs outside the try, so SQL failures reach the caller as declared rather than being
		// caught below.
		Collection<GppOppServiceArguments> gppArgsTempCollectionLst= executeQueryInATransactionThatReturnsMultiRows(queryMapper, new Object[0]);
		JSONObject gppJsonArgsList = null;
		JSONObject finalJsonArgsList = new JSONObject();
		JSONArray jsonArray = new  JSONArray();
		Iterator<GppOppServiceArguments> gppOppServiceArgumentsItr = gppArgsTempCollectionLst.iterator(); 
		GppOppServiceArguments gppOppServiceArguments = null;
		try {
			while(gppOppServiceArgumentsItr.hasNext()){
				// A fresh object per row, so entries in the array never share state.
				gppJsonArgsList = new JSONObject();
				gppOppServiceArguments = gppOppServiceArgumentsItr.next();
				gppJsonArgsList.put("DROppInfoDDate", gppOppServiceArguments.getDROppInfoDDate());
				gppJsonArgsList.put("DRBPOtherNameA", gppOppServiceArguments.getBpLegalName());
				// The bpCeid value goes out under the key SamTest.
				gppJsonArgsList.put("SamTest", gppOppServiceArguments.getBpCeid());
				gppJsonArgsList.put("DROppInfoProjName", gppOppServiceArguments.getOpportunityName());
				gppJsonArgsList.put("DREndFullCompName", gppOppServiceArguments.getFullEndUserName());
				gppJsonArgsList.put("DREndAddress1", gppOppServiceArguments.getStreetAddress());
				gppJsonArgsList.put("DREndCity", gppOppServiceArguments.getCity());
				gppJsonArgsList.put("DREndState", gppOppServiceArguments.getStateName());
				gppJsonArgsList.put("DREndZipCode", gppOppServiceArguments.getZipCode());
				gppJsonArgsList.put("DRISRCountry", gppOppServiceArguments.getCountryName());
				gppJsonArgsList.put("DRBPGPPOM", gppOppServiceArguments.getGppFocalPoint());
				gppJsonArgsList.put("DRBPContactEmail", gppOppServiceArguments.getBpContactEmail());
				gppJsonArgsList.put("DRBPContactName", gppOppServiceArguments.getBpContactEmail());
				gppJsonArgsList.put("DROppInfoPPWinning", gppOppServiceArguments.getWinningPercentage());
				gppJsonArgsList.put("GPPOppNumber", gppOppServiceArguments.getGppNumber());
				gppJsonArgsList.put("DROppInfoStage", gppOppServiceArguments.getSalesStageDesc());
				gppJsonArgsList.put("DRFRegNo", gppOppServiceArguments.getDealRegNumber());
				gppJsonArgsList.put("CreationDate", gppOppServiceArguments.getCreationDate());
				gppJsonArgsList.put("BodyId", gppOppServiceArguments.getBodyId());
				gppJsonArgsList.put("IdDate", gppOppServiceArguments.getIdDate());
				// The opportunity name is sent a second time, here as the description.
				gppJsonArgsList.put("DROppInfoProjDesc", gppOppServiceArguments.getOpportunityName());
				gppJsonArgsList.put("NotesID", gppOppServiceArguments.getRequestId());
				gppJsonArgsList.put("DROppEndUserPrice", gppOppServiceArguments.getOpportunityListPrice());
				gppJsonArgsList.put("GPPProcessDate", gppOppServiceArguments.getGppProcessDate());
				gppJsonArgsList.put("DecisionDateTime", gppOppServiceArguments.getEndUserDecisionDate());
				gppJsonArgsList.put("BrandName", gppOppServiceArguments.getBrandName());
				gppJsonArgsList.put("BrandCode", gppOppServiceArguments.getProgramCode());
				jsonArray.put(gppJsonArgsList);
			
			}
			// Attached only after every row is converted, so a failure in the middle of the loop
			// leaves finalJsonArgsList with no keys at all.
			finalJsonArgsList.put("gppArgsValue", jsonArray);
		} 
		catch (JSONException jsonEx) {
		    logger.debug(jsonEx.getMessage());
			jsonEx.printStackTrace();
		}catch (Exception e) {
			logger.debug(e.getMessage());
			e.printStackTrace();
			throw new RuntimeErrorException(null,"Exception thrown while generating json object in GppOppServiceArgumentsService class.");
			
		}
		
		return finalJsonArgsList;
	}

}
