/*
 * Holds one brand-level row of a request as a Serializable GridCapableEntity. The row carries the
 * brand, end user, partner and opportunity names, the deal registration and GPP opportunity
 * numbers, the GPP status and error message, and submitted and updated times and users. The class
 * supplies only accessors, with no equality or hashing of its own. Its full constructor covers
 * every field except submissionId, which must be set through its setter.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class BrandTable extends GridCapableEntity implements Serializable {

	/**
	 * A fixed serial version keeps serialized forms readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -2467786183447431911L;

	private static final Logger logger = Logger.getLogger( BrandTable.class ); 
	
	private String requestId;
	private Long submissionId;
	private String brandName;
	private String fullEndUserName;
	private String bpName;
	private String opportunityName;
	private String dealRegNumber;
	/**
	 * Status and error message are free strings; nothing here limits their values or ties one to
	 * the other.
	 */
	private String gppErrorMessage;
	private String gppStatus;
	
	private Timestamp updatedTs;
	private Timestamp submittedTs;
	private String submittedBy;
	private String updatedBy;
	private String gppOpportunityNumber;
	
	/**
	 * Leaves every field null until setters are called.
	 */
	public BrandTable(){

	}
	
    /**
     * SubmittedTs comes first and requestId sixth, and the dealregNumber argument lands in
     * dealRegNumber. No submissionId or persistent flag is taken, so submissionId stays null here.
     */
    public BrandTable(Timestamp submittedTs, String brandName, String fullEndUserName, 
    		String bpName, String opportunityName, String requestId,
    		String dealregNumber, String gppErrorMessage, String gppStatus, 
    		Timestamp updatedTs, String submittedBy, String updatedBy, String gppOpportunityNumber ) {
    	
    	this.brandName = brandName;
		this.fullEndUserName = fullEndUserName;
		this.bpName = bpName;
		this.opportunityName = opportunityName;
		this.requestId = requestId;
		this.dealRegNumber = dealregNumber;
		this.gppErrorMessage = gppErrorMessage;
		this.gppStatus = gppStatus;
    	this.updatedTs = updatedTs;
		this.submittedTs = submittedTs;
		this.updatedBy = updatedBy;
		this.submittedBy = submittedBy;
		this.gppOpportunityNumber = gppOpportunityNumber;
    }
    
    public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public Long getSubmissionId() {
		return submissionId;
	}

	/**
	 * The only way to fill submissionId, since the full constructor has no parameter for it.
	 */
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

	public void setGppStatus(String gppStatus) {
		this.gppStatus = gppStatus;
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
	
}
