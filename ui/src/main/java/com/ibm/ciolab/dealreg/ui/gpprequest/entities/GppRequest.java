/*
 * Serializable holder for one GPP request record, with string and timestamp fields read and
 * written through plain getter and setter pairs. The services in this package return it:
 * GppEndUserService returns one instance for a submission id, and GppRequestService returns a
 * collection of them.
 */
package com.ibm.ciolab.dealreg.ui.gpprequest.entities;

import java.io.Serializable;
import java.sql.Timestamp;

public class GppRequest implements Serializable {

	/**
	 * Fixed stream identifier, so that serialized instances still read back after fields are
	 * added; it must change only when an old serialized form can no longer be read.
	 */
	private static final long serialVersionUID = 5259594172672047586L;
	
	private String requestId;
	private String brandName;
	private String fullEndUserName;
	private String bpName;
	private String opportunityName;
	private String dealRegNumber;
	private String gppErrorMessage;
	private String gppStatus;
	/**
	 * Both timestamps are mutable java.sql.Timestamp objects stored by reference, so a caller that
	 * changes a Timestamp after passing it to a setter also changes the value held here.
	 */
	private Timestamp updatedTs;
	private Timestamp submittedTs;
	private String submittedBy;
	private String updatedBy;
	private String gppOpportunityNumber;
	/**
	 * Held as a free String rather than a boolean, so any text passes through unchecked.
	 */
	private String hideOrUnhide;
	private String endUserClassification;
	
	/**
	 * No accessor validates, trims or copies its value, and every setter accepts null and stores
	 * it as is.
	 */
	public String getEndUserClassification() {
		return endUserClassification;
	}
	public void setEndUserClassification(String endUserClassification) {
		this.endUserClassification = endUserClassification;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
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
	public String getHideOrUnhide() {
		return hideOrUnhide;
	}
	public void setHideOrUnhide(String hideOrUnhide) {
		this.hideOrUnhide = hideOrUnhide;
	}
}
