/*
 * Builds the JSON message sent to BPM for one registration request, and records when requests were
 * sent there. getJSONForBpmByRequestId reads the request row through the inherited query helpers.
 * For updates, extensions and re-registrations it also reads a parent row. It then nests the
 * business partner and end user data inside a registrationRequest envelope.
 * getExportToNotesToBpmProcess lists the ExportToNotesv2 records to process, and the two update
 * methods stamp the current time on the matching opportunity, found either by trying each program
 * service in turn or by the record's program id.
 */
package com.ibm.ciolab.dealreg.ui.bpm.services;

import com.ibm.ciolab.dealreg.ui.bpm.dao.jdbc.PreviousRegistrationRequestForBpmQueryMapper;
import com.ibm.ciolab.dealreg.ui.bpm.dao.jdbc.RegistrationRequestForBpmQueryMapper;
import com.ibm.ciolab.dealreg.ui.bpm.dao.jdbc.RequestsIdsForBpmQueryMapper;
import com.ibm.ciolab.dealreg.ui.bpm.entities.RegistrationRequestForBpm;
import com.ibm.ciolab.persistence.framework.dao.IQueryMapper;
import com.ibm.ciolab.persistence.framework.service.DaoService;
import com.ibm.ciolab.persistence.framework.service.QueryDaoService;
import com.ibm.ciolab.staticforms.dealreg.entities.ExportToNotesv2;
import com.ibm.ciolab.staticforms.dealreg.entities.LuProgram;
import com.ibm.ciolab.staticforms.dealreg.entities.Opportunity;
import com.ibm.ciolab.staticforms.dealreg.services.ExportToNotesv2Service;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityHvecService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityLenovooemService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityLinuxoneService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityPowerService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityPureflexService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunityStorageService;
import com.ibm.ciolab.staticforms.dealreg.services.OpportunitySystemxService;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Inherits the transactional single-row and multi-row query helpers from QueryDaoService; each
 * method builds its own mapper and service objects on every call, so no state is shared between
 * calls beyond the static logger.
 */
public class RegistrationRequestForBpmService extends QueryDaoService implements IRegistrationRequestForBpmService {

	private static Logger logger = Logger.getLogger(RegistrationRequestForBpmService.class);


	/* (non-Javadoc)
	 * @see com.ibm.ciolab.dealreg.ui.bpm.services.IRegistrationRequestForBpmService#getRegistrationRequestForBpmById(java.lang.String)
	 */
	@Override
	public RegistrationRequestForBpm getRegistrationRequestForBpmById(String requestId) throws Exception {
		IQueryMapper mapper = new RegistrationRequestForBpmQueryMapper();
		// The request id is the only query parameter, and the row is cast to
		// RegistrationRequestForBpm; unlike getJSONForBpmByRequestId, no null check is made here.
		return (RegistrationRequestForBpm) this.executeQueryInATransactionThatReturnsSingleRow(mapper, new Object[]{requestId});
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.ciolab.dealreg.ui.bpm.services.IRegistrationRequestForBpmService#getJSONForBpmByRequestId(java.lang.String, boolean)
	 */
	@Override
	public JSONObject getJSONForBpmByRequestId(String requestId, boolean reprocessing) throws SQLException, Exception {
		IQueryMapper mapper = new RegistrationRequestForBpmQueryMapper();
		RegistrationRequestForBpm request = (RegistrationRequestForBpm) this.executeQueryInATransactionThatReturnsSingleRow(mapper, new Object[]{requestId});	

		// Failing here lets every later line dereference request without further checks.
		if (request == null) { 
			throw new Exception("No RegistrationRequest found for REQUEST_ID="+requestId); 
		}
		RegistrationRequestForBpm request1 = null;
		IQueryMapper mapper1 = null;

		// main envelope for the request data
		JSONObject registrationReq = new JSONObject();
		String reqId = request.getRequestId();
		registrationReq.put("requestId", reqId);
		registrationReq.put("reprocessing", reprocessing);
		registrationReq.put("submissionId", request.getSubmissionId());
		registrationReq.put("program", request.getProgram());

		// The last character of the id picks the branch: "1001U" or "1001E", or a type of
		// "re-registration" in any letter case, takes the else branch; an id such as "1001" with
		// any other type sends the stored type unchanged.
		if ((reqId.charAt(reqId.length()-1) != 'U') && (reqId.charAt(reqId.length()-1) != 'E')
				&& !request.getType().equalsIgnoreCase("re-registration")) {
			registrationReq.put("type", request.getType());
		}
		else {
			/*
			 * A request ID ending in "U" or "E" is an update or extension: the parent record's
			 * registration number and approval date are sent along with its expiration date.
			 * For re-registrations only the parent's expiration date is sent.
			 */
			String parentReqNum = request.getParentRequestId();	
			
			// Without a parent id, or when the parent row is not found, no parent fields are
			// added, but a type is still set below.
			if(parentReqNum != null){
				// get all data for parent here using parentReqNum
				mapper1 = new PreviousRegistrationRequestForBpmQueryMapper();
				request1 = (RegistrationRequestForBpm) this.executeQueryInATransactionThatReturnsSingleRow(mapper1, new Object[]{parentReqNum});

				if(request1 != null){
					// A re-registration skips this block, so it receives only expirationDate from
					// the parent.
					if( (reqId.charAt(reqId.length()-1) == 'U') || (reqId.charAt(reqId.length()-1) == 'E') ){
						registrationReq.put("registrationNumber", request1.getDealRegNumber());
						registrationReq.put("approvedDate", request1.getDecisionFinalDate());
					}
					registrationReq.put("expirationDate", request1.getRegExpirationDate());
				}
			}
			else{
				logger.debug("prevReqNum for updated and extensions cannot be null,hence the parent record's fields are not being sent to BPM");
			}
			// The suffix overrides the stored type; a re-registration whose id ends in neither
			// letter keeps its stored type.
			if(reqId.charAt(reqId.length()-1) == 'U'){
				registrationReq.put("type", "update registration");
			}
			else if(reqId.charAt(reqId.length()-1) == 'E'){
				registrationReq.put("type", "extension");
			}
			else{
				registrationReq.put("type", request.getType());
			}
		}

		// continue to add property-val pairs (with request data) to this JSON object
		registrationReq.put("includesV5kV7k",request.getIncludesV5kV7k());
		// updatedTs is taken from getSubmissionTs and submissionTs from getSubmittedTs;
		// formatTimestamp returns null for a missing timestamp.
		String updatedTsString = formatTimestamp(request.getSubmissionTs());
		registrationReq.put("updatedTs", updatedTsString);
		String submissionTsString = formatTimestamp(request.getSubmittedTs());
		// If both timestamps are null, both puts pass null, and org.json removes a key whose value
		// is null, so neither updatedTs nor submissionTs appears in the message.
		if (submissionTsString == null) {
			// not submitted yet: fall back to the updated timestamp
			registrationReq.put("submissionTs", updatedTsString);
		}
		else {
			registrationReq.put("submissionTs", submissionTsString);
		}
		// TODO?? what is 'processor family' going to be used by BPM for?  Do we need to add this to the json?
		registrationReq.put("opportunity", request.getOpportunity());
		registrationReq.put("locale", request.getLocale());
		
		registrationReq.put("sellingExclusively", request.getSellingExclusively());
		// Classification codes 3, 4, 7 and 8 set federal to true, and every other value sets it to
		// false, so the key is always present.
		if((request.getEndUserClassification()==3)||(request.getEndUserClassification()==4)||(request.getEndUserClassification()==7)||(request.getEndUserClassification()==8)){
			registrationReq.put("federal", true);
		}
		else{
			registrationReq.put("federal", false);
		}

		// this is a sub object inside the request data. contains data co-related to businessPartner
		JSONObject businessPartner = new JSONObject();
		businessPartner.put("legalName", request.getLegalName());
		businessPartner.put("email", request.getEmail());
		businessPartner.put("alternateEmails", request.getAlternateEmails());
		// businessPartner JSON ends here
		registrationReq.put("businessPartner",businessPartner);


		// this is a sub object containing end user name + address
		JSONObject endUser = new JSONObject();
		// The end user data is nested two levels deep: endUser holds fullName plus an address
		// object with the five location fields.
		endUser.put("fullName", request.getFullName());		
		// sub-sub object containing end user address
		JSONObject endUserAddr = new JSONObject();
		endUserAddr.put("street", request.getStreet());
		endUserAddr.put("city", request.getCity());
		endUserAddr.put("state", request.getState());
		endUserAddr.put("zipCode", request.getZipCode());
		endUserAddr.put("country", request.getCountry());
		// end user address JSON ends here
		endUser.put("address",endUserAddr);
		// end user JSON ends here
		registrationReq.put("endUser",endUser);			
		
		
		// transaction envelope containing the RegistrationRequest
		JSONObject envelope = new JSONObject();
		// Although this comes after the envelope is created, it still lands inside
		// registrationRequest, which then becomes the envelope's only key.
		registrationReq.put("endUserClassification", request.getEndUserClassificationName());
		envelope.put("registrationRequest", registrationReq);
		// final JSON object ready
		return envelope;
	}

	/**
	 * Formats a given timestamp to a string supported by BPM:  yyyy-MM-ddTHH:mm:ssZ
	 * 
	 * @param submittedTs
	 * @return the formatted timestamp, or null if none is given
	 */
	private String formatTimestamp(Timestamp submittedTs) {
		// T and Z are quoted literals
		SimpleDateFormat bpmFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads.
		if(submittedTs == null){
			return null;
		}
		else{
			// Fields are rendered in the JVM default time zone, and the Timestamp's fractional
			// seconds are dropped; the trailing Z is fixed text, not the zone's offset.
			return bpmFormat.format(submittedTs);
		}

		// example output:  2011-09-09T14:24:03Z
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.ciolab.dealreg.ui.bpm.services.IRegistrationRequestForBpmService#getExportToNotesToBpmProcess()
	 */
	@Override
	public List<ExportToNotesv2> getExportToNotesToBpmProcess() throws SQLException,Exception{
		// The query takes no parameters.
		IQueryMapper mapper = new RequestsIdsForBpmQueryMapper();
		Collection<ExportToNotesv2> tempCollection = this.executeQueryInATransactionThatReturnsMultiRows(mapper, new Object[]{});	
		List<ExportToNotesv2> result = new ArrayList<ExportToNotesv2>();		
		// The rows are copied into a new ArrayList so the method can return a List whatever
		// Collection type the helper produced.
		result.addAll(tempCollection);
		return result;		
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.ciolab.dealreg.ui.bpm.services.IRegistrationRequestForBpmService#updateSentToBpmTs(java.lang.String)
	 */
	@Override
	public void updateSentToBpmTs(String requestId) throws Exception {
		Opportunity opportunity = null;
		DaoService opportunityService = null;
		
		// Each condition assigns both the service and its lookup result, and || stops at the first
		// non-null hit, so opportunityService is left pointing at the service whose table holds
		// the request. If the same id exists under several programs, the first service in this
		// order wins.
		if (((opportunity = (Opportunity) ((opportunityService = new OpportunityPowerService()).findByPk(new Object[] {requestId}))) != null) ||
			((opportunity = (Opportunity) ((opportunityService = new OpportunityLinuxoneService()).findByPk(new Object[] {requestId}))) != null) ||
			((opportunity = (Opportunity) ((opportunityService = new OpportunityPureflexService()).findByPk(new Object[] {requestId}))) != null) ||
			((opportunity = (Opportunity) ((opportunityService = new OpportunityStorageService()).findByPk(new Object[] {requestId}))) != null) ||
			((opportunity = (Opportunity) ((opportunityService = new OpportunityLenovooemService()).findByPk(new Object[] {requestId}))) != null) ||
			((opportunity = (Opportunity) ((opportunityService = new OpportunitySystemxService()).findByPk(new Object[] {requestId}))) != null) ||
			((opportunity = (Opportunity) ((opportunityService = new OpportunityHvecService()).findByPk(new Object[] {requestId}))) != null)) {
			// The opportunity receives the current time, its setUpdateSubmittedTS flag is set to
			// false, and it is then written back through the same service that found it.
			opportunity.setSentToBpmTs(new Timestamp(Calendar.getInstance().getTime().getTime()));
			opportunity.setUpdateSubmittedTS(false);
			opportunityService.update(opportunity);
		}
		else {
			// Reached only when all seven lookups return null.
			throw new Exception("requestId not found.");
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.ciolab.dealreg.ui.bpm.services.IRegistrationRequestForBpmService#updateControlledSentToBpmTs(com.ibm.ciolab.staticforms.dealreg.entities.ExportToNotesv2)
	 */
	@Override
	public void updateControlledSentToBpmTs(ExportToNotesv2 notes) throws Exception {
		Opportunity opportunity = null;
		DaoService opportunityService = null;
		ExportToNotesv2Service notesService = new ExportToNotesv2Service();
		
    	// The program id picks one service directly instead of trying each in turn. A progId that
    	// matches none of the seven constants leaves opportunityService null, so the findByPk call
    	// below throws NullPointerException.
    	if (notes.getProgId().equals(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_POWER)) {
    		opportunityService = new OpportunityPowerService();
    	}
    	else if (notes.getProgId().equals(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_PUREFLEX)) {
    		opportunityService = new OpportunityPureflexService();
    	}
    	else if (notes.getProgId().equals(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_STORAGE)) {
    		opportunityService = new OpportunityStorageService();
    	}
    	else if (notes.getProgId().equals(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_LENOVOOEM)) {
    		opportunityService = new OpportunityLenovooemService();
    	}
    	else if (notes.getProgId().equals(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_SYSTEMX)) {
    		opportunityService = new OpportunitySystemxService();
    	}
    	else if (notes.getProgId().equals(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_HVEC)) {
    		opportunityService = new OpportunityHvecService();
    	}
    	else if (notes.getProgId().equals(LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_LINUXONE)) {
    		opportunityService = new OpportunityLinuxoneService();
    	}
    	
		// The time is taken once, so the opportunity and the ExportToNotesv2 record receive the
		// same value.
		Timestamp sentToBpmTs = new Timestamp(Calendar.getInstance().getTime().getTime());
		
		// There is no null check here, unlike in updateSentToBpmTs; if the lookup returns null,
		// setSentToBpmTs throws NullPointerException.
		opportunity = (Opportunity) (opportunityService.findByPk(new Object[] {notes.getRequestId()}));
		opportunity.setSentToBpmTs(sentToBpmTs);
		opportunity.setUpdateSubmittedTS(false);
		// The opportunity is written first, then the export record through its own
		// ExportToNotesv2Service.
		opportunityService.update(opportunity);
		notes.setSentToBpmTs(sentToBpmTs);
		notesService.update(notes);
	}	

}
