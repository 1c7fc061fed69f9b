/*
 * Carries the details of one GPP registration for a request: brand, end-user and business-partner
 * names, opportunity and deal registration numbers, a GPP status and error message, submission and
 * update audit data, a hide-or-unhide marker and an end-user classification. It declares a fixed
 * serialVersionUID and defines no equals, hashCode or toString, so those come from its superclass
 * chain. The long constructor fills every field except submissionId, which stays null until
 * setSubmissionId is called. All values are stored as given without checks.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class GppInformationDetails extends GridCapableEntity implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps the serialized form compatible across recompiles; changing it
	 * makes previously serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2467786183447431911L;

	private static final Logger logger = Logger.getLogger(GppInformationDetails.class);

    private String requestId;
	private Long submissionId;
	private String brandName;
	private String fullEndUserName;
	private String bpName;
	private String opportunityName;
	private String dealRegNumber;
	private String gppErrorMessage;
	private String gppStatus;
    private Timestamp updatedTs;
    private Timestamp submittedTs;
    private String submittedBy;
    private String updatedBy;
    private String gppOpportunityNumber;
    private String hideOrUnhide;
    private String endUserClassification;
    
	/**
	 * The default constructor.
	 **/
	public GppInformationDetails() {
		super();
	}

    /**
     * Parameter order differs from field order: submittedTs comes first, requestId is sixth, and
     * the last three are gppOpportunityNumber, hideOrUnHide and endUserClassification, so callers
     * must follow this exact sequence.
     */
    public GppInformationDetails(Timestamp submittedTs, String brandName, String fullEndUserName, String bpName, String opportunityName, String requestId, String dealregNumber,
                    String gppErrorMessage, String gppStatus, Timestamp updatedTs, String submittedBy, String updatedBy, String gppOpportunityNumber, String hideOrUnHide, String endUserClassification) {
		// submissionId has no constructor parameter, so it is left null here.
		super();
        this.brandName = brandName;
        this.fullEndUserName = fullEndUserName;
        this.bpName = bpName;
        this.opportunityName = opportunityName;
        this.requestId = requestId;
        // The dealregNumber parameter fills the dealRegNumber field.
        this.dealRegNumber = dealregNumber;
        this.gppErrorMessage = gppErrorMessage;
        this.gppStatus = gppStatus;
        this.updatedTs = updatedTs;
        this.submittedTs = submittedTs;
        this.updatedBy = updatedBy;
        this.submittedBy = submittedBy;
        this.gppOpportunityNumber = gppOpportunityNumber;
    	// The parameter hideOrUnHide fills the field hideOrUnhide; the two differ only in letter
    	// case.
    	this.hideOrUnhide = hideOrUnHide;
    	this.endUserClassification = endUserClassification;
	}
	
	
	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	
  

	/**
	 * Set only through setSubmissionId, since neither constructor assigns it.
	 */
	public Long getSubmissionId() {
		return submissionId;
	}

	public void setSubmissionId(Long submissionId) {
		this.submissionId = submissionId;
	}
	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getFullEndUserName() {
		return fullEndUserName;
	}

	public void setFullEndUserName(String fullEndUserName) {
		this.fullEndUserName = fullEndUserName;
	}

	public String getBpName() {
		return bpName;
	}

	public void setBpName(String bpName) {
		this.bpName = bpName;
	}

	public String getOpportunityName() {
		return opportunityName;
	}

	public void setOpportunityName(String opportunityName) {
		this.opportunityName = opportunityName;
	}

	public String getDealRegNumber() {
		return dealRegNumber;
	}

	public void setDealRegNumber(String dealRegNumber) {
		this.dealRegNumber = dealRegNumber;
	}

	public String getGppErrorMessage() {
		return gppErrorMessage;
	}

	public void setGppErrorMessage(String gppErrorMessage) {
		this.gppErrorMessage = gppErrorMessage;
	}

	public String getGppStatus() {
		return gppStatus;
	}

	/**
	 * The argument named registrationStatus is written to gppStatus; no other field changes.
	 */
	public void setGppStatus(String registrationStatus) {
		this.gppStatus = registrationStatus;
	}

	public Timestamp getUpdatedTs() {
		return updatedTs;
	}

	public void setUpdatedTs(Timestamp updatedTs) {
		this.updatedTs = updatedTs;
	}

	public Timestamp getSubmittedTs() {
		return submittedTs;
	}

	public void setSubmittedTs(Timestamp submittedTs) {
		this.submittedTs = submittedTs;
	}
	
	/**
	 * submittedBy and updatedBy are plain strings with no link to the timestamp fields; setting
	 * one does not change the other.
	 */
	public String getSubmittedBy() {
		return submittedBy;
	}
	
	public void setSubmittedBy(String submittedBy) {
		this.submittedBy = submittedBy;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public String getGppOpportunityNumber() {
		return gppOpportunityNumber;
	}

	public void setGppOpportunityNumber(String gppOpportunityNumber) {
		this.gppOpportunityNumber = gppOpportunityNumber;
	}
	
	/**
	 * @return the hideOrUnhide
	 */
	public String getHideOrUnhide() {
		return hideOrUnhide;
	}

	/**
	 * @param hideOrUnhide the hideOrUnhide to set
	 */
	public void setHideOrUnhide(String hideOrUnhide) {
		// Any string is accepted, including null or empty; no allowed values are enforced.
		this.hideOrUnhide = hideOrUnhide;
	}

	/**
	 * @return the endUserClassification
	 */
	public String getEndUserClassification() {
		return endUserClassification;
	}

	/**
	 * @param endUserClassification the endUserClassification to set
	 */
	public void setEndUserClassification(String endUserClassification) {
		// Stored exactly as given, with no mapping or validation.
		this.endUserClassification = endUserClassification;
	}

}
