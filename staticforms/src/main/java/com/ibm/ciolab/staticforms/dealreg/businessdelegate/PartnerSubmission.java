/*
 * Bundles everything gathered for one partner submission into a single serializable holder: the
 * submission record, partner information, end-user and global-detail data, the opportunities, and
 * flags marking the kind of request. It only stores and returns these values through plain getters
 * and setters, with no validation or links between fields.
 */
package com.ibm.ciolab.staticforms.dealreg.businessdelegate;

import com.ibm.ciolab.staticforms.dealreg.entities.BpInformation;
import com.ibm.ciolab.staticforms.dealreg.entities.Opportunity;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityEnduser;
import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityGlobalDetail;
import com.ibm.ciolab.staticforms.dealreg.entities.Submission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * 
 * 
 * Purpose: Contains all the details of a submission
 * 
 *
 */
public class PartnerSubmission implements Serializable {

	private static final Logger logger = Logger.getLogger(PartnerSubmission.class);

	private Submission submission;
	private BpInformation bpInformation;
	private OpportunityEnduser opportunityEnduser;
	private OpportunityGlobalDetail opportunityGlobalDetail;
	
	/**
	 * Starts as an empty list, so callers can add to getOpportunities() right away without a null
	 * check until setOpportunities replaces it.
	 */
	private Collection<Opportunity> opportunities = new ArrayList<Opportunity>();
	/**
	 * All four request flags default to false and are set independently, so nothing here stops
	 * more than one from being true at once.
	 */
	private boolean updateRequest;
	private boolean extendRequest;
	private boolean isreregRequest;
	private boolean isIncompleteEditRequest;
	/**
	 * Stays null until set, and is not tied to the incomplete-edit flag by this class.
	 */
	private String parentReqIdForInc;
	
	public OpportunityGlobalDetail getOpportunityGlobalDetail() {
		return opportunityGlobalDetail;
	}

	public void setOpportunityGlobalDetail(
			OpportunityGlobalDetail opportunityGlobalDetail) {
		this.opportunityGlobalDetail = opportunityGlobalDetail;
	}

	public OpportunityEnduser getOpportunityEnduser() {
		return opportunityEnduser;
	}

	public void setOpportunityEnduser(OpportunityEnduser opportunityEnduser) {
		this.opportunityEnduser = opportunityEnduser;
	}

	public BpInformation getBpInformation() {
		return bpInformation;
	}

	public void setBpInformation(BpInformation bpInformation) {
		this.bpInformation = bpInformation;
	}

	public Submission getSubmission() {
		return submission;
	}

	public void setSubmission(Submission submission) {
		this.submission = submission;
	}

	/**
	 * Returns the stored collection itself, so changes made by the caller change this submission's
	 * opportunities.
	 */
	public Collection<Opportunity> getOpportunities() {
		return opportunities;
	}

	/**
	 * Stores the given reference as is; passing null replaces the default empty list, and
	 * getOpportunities then returns null.
	 */
	public void setOpportunities(Collection<Opportunity> opportunities) {
		this.opportunities = opportunities;
	}

	public boolean isUpdateRequest() {
		return updateRequest;
	}

	public void setUpdateRequest(boolean updateRequest) {
		this.updateRequest = updateRequest;
	}

	public boolean isExtendRequest() {
		return extendRequest;
	}

	public void setExtendRequest(boolean extendRequest) {
		this.extendRequest = extendRequest;
	}
	
	public void setIsreregRequest(boolean isreregRequest) {
		this.isreregRequest = isreregRequest;
	}

	public boolean isIsreregRequest() {
		return isreregRequest;
	}
	
	
	public boolean isIncompleteEditRequest() {
		return isIncompleteEditRequest;
	}

	public void setIncompleteEditRequest(boolean isIncompleteEditRequest) {
		this.isIncompleteEditRequest = isIncompleteEditRequest;
	}

	public String getParentReqIdForInc() {
		return parentReqIdForInc;
	}

	public void setParentReqIdForInc(String parentReqIdForInc) {
		this.parentReqIdForInc = parentReqIdForInc;
	}

}
