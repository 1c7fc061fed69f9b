/*
 * Declares the operations that the registration-request review screens rely on, with no behaviour
 * of its own. These cover lookups of customers, requests and their duplicates, review comments and
 * attachments, per-request flags set by a named user, email templates, logged decision emails with
 * their attachment bytes, and blocked accounts. Requests are keyed by String ids, while comments,
 * attachments, customers, templates and logs use Long ids. Every method declares Exception, so
 * callers must handle it or rethrow it. The extra SQLException in some clauses adds nothing that a
 * catch of Exception would miss.
 */
package com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.services;

import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.DuplicateRegistrationRequest;
import com.ibm.ciolab.dealreg.ui.registrationrequest.entities.RegistrationRequest;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities.BpDecisionEmailWithAttachmentsLog;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities.RequestAttention;
import com.ibm.ciolab.dealreg.ui.reviewregistrationrequest.entities.RequestHistorySentToBpm;
import com.ibm.ciolab.persistence.framework.DAOConfigurationException;
import com.ibm.ciolab.staticforms.dealreg.entities.BlockedAccount;
import com.ibm.ciolab.staticforms.dealreg.entities.BpBallotEmailLog;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionAttachmentLog;
import com.ibm.ciolab.staticforms.dealreg.entities.BpDecisionEmailLog;
import com.ibm.ciolab.staticforms.dealreg.entities.Customer;
import com.ibm.ciolab.staticforms.dealreg.entities.EmailTemplate;
import com.ibm.ciolab.staticforms.dealreg.entities.IbmUser;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevAttachment;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

public interface IReviewRegistrationRequestService {

	//customer

	List<Customer> searchCustomer(String name, String country)
			throws SQLException, Exception;

	//Review comments

	void updateComment(OpportunityRevOutcome revOutcome) 
			throws Exception;

	/**
	 * Lists the review attachments of one request, narrowed by brand name, brand id and a
	 * status-change history id; how null arguments are treated is left to the implementation.
	 */
	List<OpportunityRevAttachment> getReviewAttachments(
			String selectedRequestId, String brand, Long brandId,
			Long statusChangeHistoryId) throws Exception;

	/**
	 * Looks up a single attachment by its own id, together with the id of the request it is read
	 * under.
	 */
	OpportunityRevAttachment getReviewAttachmentById(
			Long reviewAttachmentId, String selectedRequestId) throws Exception;

	/**
	 * Stores an attachment against a request, customer, opportunity and history entry and returns
	 * an OpportunityRevAttachment; isBlob and timeStamp are passed through to the implementation.
	 */
	OpportunityRevAttachment addReviewAttachment(String requestId,
			String customerName, Long gpsOpportunityId, 
			     Long historyId, OpportunityRevAttachment attachment,
			     boolean isBlob, Long timeStamp) throws Exception;

	/**
	 * Removes an attachment identified by id, name and a filenet token id;
	 * deleteReviewAttachmentWithComments takes the same three arguments.
	 */
	void deleteReviewAttachment(Long attachmentId, String attachmentName,
			String filenetTokenId) throws Exception;

	/**
	 * Most criteria are lists, so one call can filter on several brands, states, countries and
	 * revenue or sales values at once; the submit-date bounds arrive as Strings that the
	 * implementation must parse.
	 */
	List<RegistrationRequest> searchRegistrationRequests(String reqNum,
			List<String> brands, List<String> state, List<String> country,
			List<String> expecrtedRevenue, List<String> salesExpectedToCome,
			String fromDateSubmit, String toDateSubmit) throws SQLException,
			Exception;

	List<DuplicateRegistrationRequest> getDuplicateRegistrationRequestsById(
			String regRequestId) throws SQLException, Exception;

	/**
	 * Persists a decision attachment from its raw bytes plus size, type and name, and returns a
	 * Long.
	 */
	Long saveDecisionAttachment(Long fileSize, String fileType,
			String fielName, byte[] blob) throws Exception;

	RegistrationRequest getRegistrationRequestById(String requestId)
			throws SQLException, Exception;

		List<RegistrationRequest> getRegistrationRequestsByIds(List<String> requestIds)
				throws Exception;
		
	List<OpportunityRevOutcome> getRequestComments(String requestId)
			throws SQLException, Exception;

	/**
	 * Returns a single comment, not a list, chosen by request, task, status-change history id and
	 * user id.
	 */
	OpportunityRevOutcome getRequestTaskComment(String reqId, String taskId,
			Long status_changed_history_id, Long userid) throws Exception;

	List<OpportunityRevAttachment> getAllRequestAttachments(String requestId)
			throws SQLException, Exception;

	/**
	 * updateAttention, updateParity, updateIvr and updateRequestSectorFlag each set one boolean on
	 * a request and take the acting user's name; updateAccountChecks does the same with a String
	 * value.
	 */
	void updateAttention(String reqId, boolean attention, String ibmUserName)
			throws Exception;

	List<RequestAttention> getRequestAttentions(List<String> requestIds)
			throws Exception;

	void updateParity(String reqId, boolean parity, String ibmUserName) 
			throws Exception;

	void updateIvr(String reqId, boolean ivr, String ibmUserName) 
			throws Exception;

    void updateRequestSectorFlag(String reqId, boolean sectorBlocked, String ibmUserName) 
	throws Exception;

	void updateAccountChecks(String reqId, String accountChecks, String ibmUserName) 
			throws Exception;

	Customer getCustomerWithAccountChecksById(Long customerId)
			throws SQLException, Exception;

	/**
	 * Templates are filtered by direction (inOut), a brands String, a list of request types and
	 * the current state id.
	 */
	List<EmailTemplate> getTemplates(String inOut, String brands,
			List<String> requestType, Long currentState) 
			throws SQLException, Exception;


	/**
	 * Returns a Set, so an address reached through more than one of the three arguments appears
	 * only once.
	 */
	Set<String> getReviewerEmail(String ibmRepEmailAlias, String businessOwnerName,
			      String businessPartnerDomain) throws SQLException, Exception;

	/**
	 * Both overloads log an email body with its attachments and return a List of Long; the second
	 * adds removeLobsAfterSave. Attachment names and bytes arrive as two separate lists.
	 */
	List<Long> saveEmailWithAttachments(String requestId,
			Long templateSubmissionId, Long oppId, String emailBody,
			String oppAttFileName, String oppAttFileType,
			List<String> attachmentNames, List<byte[]> attachmentBlobs,
			String senderEmail, String statusChangeHistId) 
			throws SQLException, Exception;

	List<Long> saveEmailWithAttachments(String requestId,
			Long templateSubmissionId, Long oppId, String emailBody,
			String oppAttFileName, String oppAttFileType,
			List<String> attachmentNames, List<byte[]> attachmentBlobs,
			String senderEmail, String statusChangeHistId,
			boolean removeLobsAfterSave) throws SQLException, Exception;

	
	/**
	 * Overloaded by getEmailsWithAttachments(String, long), which also narrows the result by a
	 * comment outcome id.
	 */
	List<BpDecisionEmailWithAttachmentsLog> getEmailsWithAttachments(
			 String in_or_out) 
			throws SQLException, Exception;

	List<BpDecisionEmailLog> getAllEmails() throws SQLException, Exception;
	
	/**
	 * An attachment log entry is fetched by file size and file name rather than by an id.
	 */
	BpDecisionAttachmentLog getEmailAttachmentById(Long fileSize, String fileName) 
			throws SQLException, Exception; 


	void updateRequestCustomer(String requestId, Long customerId,
			String username) 
			throws Exception;

	/**
	 * Takes an overwrite flag alongside the new number and a rejection code;
	 * updateRequestDuplicate takes the same kind of flag.
	 */
	void updateRequestRegistrationNumber(String requestId,
			String registrationNumber, boolean overwrite, String rejectionCode) 
			throws Exception;


	/**
	 * Duplicate links are pairs of a duplicate request id and a parent request id; add, delete and
	 * update all take both ids.
	 */
	void addRequestDuplicate(String duplicateRequestId, String parentRequestId) 
			throws SQLException, Exception;

	void deleteRequestDuplicate(String duplicateRequestId, String parentRequestId) 
			throws Exception;
	
	void updateRequestDuplicate(String duplicateRequestId, String parentRequestId, 
			                        boolean overwrite)
			throws Exception;

	/**
	 * Takes one comment and a list of its attachments in a single call.
	 */
	void addCommentsWithAttachments(OpportunityRevOutcome opportunityRevOutcome,
			List<OpportunityRevAttachment> opportunityRevAttachment) 
			throws Exception;

	List<RequestHistorySentToBpm> getRequestHistorySentToBPM(String requestID) 
			throws Exception;

	List<BlockedAccount> getAllBlockedAccounts() throws Exception;

	List<OpportunityRevOutcome> getAdminReportRequestComments(String requestId)
			throws SQLException, Exception;

	void deactivateBlockedAccount(Long blockedAccountId) 
			throws Exception;

	List<IbmUser> getIbmUsersWithOnlyBusinessOwnerRole()
			throws DAOConfigurationException, Exception;
	
	void insertComment(OpportunityRevOutcome revOutcome) throws Exception;

	List<BpDecisionEmailWithAttachmentsLog> getEmailsWithAttachments(String in_or_out, long opportunity_rev_outcome_id) throws Exception;

	void deleteReviewAttachmentWithComments(Long attachmentId, String attachmentName, String filenetTokenId) throws Exception;

	List<RegistrationRequest> getRegistrationRequestsforHistory(String regNumber)
			throws Exception;

	BpBallotEmailLog getEmailsFromBallot(String in_or_out, long ballotMemberId) throws Exception;

}
