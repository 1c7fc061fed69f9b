/*
 * Carries one registration request as a plain serializable bean. Every field starts as null and
 * changes only through its setter. Wrapper types such as Long and Boolean let an unset value stay
 * null instead of taking a default. Getters return the stored objects as they are.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.ToStringBuilder;

public class RegistrationRequest implements Serializable {
	private static final long serialVersionUID = 5259594172672047586L;

	/**
	 * A Long, not a long, so a missing id stays null instead of 0.
	 */
	protected Long submissionId;
	protected Timestamp submittedTs;
	protected String brand;
	protected String endUserClassification;
	protected String endUserName;
	protected String location;
	protected String businessPartner;
	protected String opportunityName;
	protected String status;
	protected String requestId;
	protected String registrationId;
	protected String cmr;
	protected String requestType;
	/**
	 * java.sql.Date maps to an SQL DATE. The Timestamp fields map to SQL TIMESTAMP and carry
	 * fractional seconds.
	 */
	protected Date expiredDt;
	/**
	 * These Boolean flags have three states: true, false, and null when never set.
	 */
	protected Boolean sellExclusive;
	protected Boolean parity;
	protected Boolean ivr;
	/**
	 * Unlike the fields around it, this one is private, so a subclass must use getSentToBpmTs and
	 * setSentToBpmTs.
	 */
	private Timestamp sentToBpmTs;
	protected Boolean sectorFlag;
	protected String accountChecks;
	/**
	 * BigDecimal keeps amounts exact. equals treats 1.0 and 1.00 as different, while compareTo
	 * treats them as equal.
	 */
	protected BigDecimal listPrice;
	protected BigDecimal discRevenue;
	protected String code;
	protected String description;
	protected String flags;
	protected String doclink;
	protected Date decisionFinalDt;
	protected Boolean isv;
	protected String proposedHw;
	protected String bpCeid;
	protected String isrTypeDesc;
	protected String distributorName;
	protected String parentReqNumber;
	/**
	 * These five free-text fields are plain Strings, with no parsing or validation in this class.
	 */
	protected String netNewProductData;
	protected String upgradeData;
	protected String competitiveData;
	protected String techRefreshData;
	protected String hwConsolidationData;
	
	 
	

	/**
	 * @return the doclink
	 */
	public String getDoclink() {
		return doclink;
	}

	/**
	 * @param doclink the doclink to set
	 */
	public void setDoclink(String doclink) {
		this.doclink = doclink;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	public Long getSubmissionId() {
		return submissionId;
	}


	public void setSubmissionId(Long submissionId) {
		this.submissionId = submissionId;
	}


	public Timestamp getSubmittedTs() {
		return submittedTs;
	}


	public void setSubmittedTs(Timestamp submittedTs) {
		this.submittedTs = submittedTs;
	}


	public String getBrand() {
		return brand;
	}


	public void setBrand(String brand) {
		this.brand = brand;
	}


	public String getEndUserName() {
		return endUserName;
	}


	public void setEndUserName(String endUserName) {
		this.endUserName = endUserName;
	}


	public String getLocation() {
		return location;
	}


	public void setLocation(String location) {
		this.location = location;
	}


	public String getBusinessPartner() {
		return businessPartner;
	}


	public void setBusinessPartner(String businessPartner) {
		this.businessPartner = businessPartner;
	}


	public String getOpportunityName() {
		return opportunityName;
	}


	public void setOpportunityName(String opportunityName) {
		this.opportunityName = opportunityName;
	}


	public String getStatus() {
		return status;
	}


	/**
	 * Status is held as free text, and its value is not checked here.
	 */
	public void setStatus(String status) {
		this.status = status;
	}


	public String getRequestId() {
		return requestId;
	}


	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}


	public String getRegistrationId() {
		return registrationId;
	}


	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}


	public String getCmr() {
		return cmr;
	}


	public void setCmr(String cmr) {
		this.cmr = cmr;
	}
	
	/**
	 * Reflection lists every instance field, including the private sentToBpmTs and any fields a
	 * subclass adds. The static serialVersionUID is left out.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	public String getRequestType() {
		return requestType;
	}

	/**
	 * Any String is accepted, including null. No check against a fixed set of request types is
	 * made.
	 */
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public Date getExpiredDt() {
		return expiredDt;
	}

	public void setExpiredDt(Date expiredDt) {
		this.expiredDt = expiredDt;
	}

	/**
	 * Returns the wrapper, so unboxing it straight into a boolean throws NullPointerException when
	 * the flag was never set.
	 */
	public Boolean getSellExclusive() {
		return sellExclusive;
	}

	public void setSellExclusive(Boolean sellExclusive) {
		this.sellExclusive = sellExclusive;
	}

	public Boolean getParity() {
		return parity;
	}

	public void setParity(Boolean parity) {
		this.parity = parity;
	}

	public Boolean getIvr() {
		return ivr;
	}

	public void setIvr(Boolean ivr) {
		this.ivr = ivr;
	}

	/**
	 * @return the sentToBpmTs
	 */
	public Timestamp getSentToBpmTs() {
		// Returns the stored Timestamp itself, not a copy, so calling setTime on it also changes
		// this bean.
		return sentToBpmTs;
	}

	/**
	 * @param sentToBpmTs the sentToBpmTs to set
	 */
	public void setSentToBpmTs(Timestamp sentToBpmTs) {
		// Keeps a reference to the caller's object, so a later change the caller makes to it shows
		// here as well.
		this.sentToBpmTs = sentToBpmTs;
	}

	public Boolean getSectorFlag() {
		return sectorFlag;
	}

	public void setSectorFlag(Boolean sectorFlag) {
		this.sectorFlag = sectorFlag;
	}

	public String getAccountChecks() {
		return accountChecks;
	}

	public void setAccountChecks(String accountChecks) {
		this.accountChecks = accountChecks;
	}

	/**
	 * May return null when no price was set, so summing over many requests needs a null check
	 * before each add.
	 */
	public BigDecimal getListPrice() {
		return listPrice;
	}

	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}

	public BigDecimal getDiscRevenue() {
		return discRevenue;
	}

	public void setDiscRevenue(BigDecimal discRevenue) {
		this.discRevenue = discRevenue;
	}

	public String getFlags() {
		return flags;
	}

	public void setFlags(String flags) {
		this.flags = flags;
	}

	public String getEndUserClassification() {
		return endUserClassification;
	}

	public void setEndUserClassification(String endUserClassification) {
		this.endUserClassification = endUserClassification;
	}

	/**
	 * Returns the same Date object the setter received. Like the timestamps, that object is
	 * mutable.
	 */
	public Date getDecisionFinalDt() {
		return decisionFinalDt;
	}

	public void setDecisionFinalDt(Date decisionFinalDt) {
		this.decisionFinalDt = decisionFinalDt;
	}

	/**
	 * Follows the same three-state rule as the other Boolean flags: null is neither true nor
	 * false.
	 */
	public Boolean getIsv() {
		return isv;
	}

	public void setIsv(Boolean isv) {
		this.isv = isv;
	}

	public String getProposedHw() {
		return proposedHw;
	}

	public void setProposedHw(String proposedHw) {
		this.proposedHw = proposedHw;
	}

	public String getBpCeid() {
		return bpCeid;
	}

	public void setBpCeid(String bpCeid) {
		this.bpCeid = bpCeid;
	}

	public String getIsrTypeDesc() {
		return isrTypeDesc;
	}

	public void setIsrTypeDesc(String isrTypeDesc) {
		this.isrTypeDesc = isrTypeDesc;
	}

	public String getDistributorName() {
		return distributorName;
	}

	public void setDistributorName(String distributorName) {
		this.distributorName = distributorName;
	}

	/**
	 * @return the parentReqNumber
	 */
	public String getParentReqNumber() {
		// Returned exactly as stored, so an empty string and null remain different values.
		return parentReqNumber;
	}

	/**
	 * @param parentReqNumber the parentReqNumber to set
	 */
	public void setParentReqNumber(String parentReqNumber) {
		this.parentReqNumber = parentReqNumber;
	}

	/**
	 * @return the netNewProductData
	 */
	public String getNetNewProductData() {
		return netNewProductData;
	}

	/**
	 * @param netNewProductData the netNewProductData to set
	 */
	public void setNetNewProductData(String netNewProductData) {
		this.netNewProductData = netNewProductData;
	}

	/**
	 * @return the upgradeData
	 */
	public String getUpgradeData() {
		return upgradeData;
	}

	/**
	 * @param upgradeData the upgradeData to set
	 */
	public void setUpgradeData(String upgradeData) {
		this.upgradeData = upgradeData;
	}

	/**
	 * @return the competitiveData
	 */
	public String getCompetitiveData() {
		return competitiveData;
	}

	/**
	 * @param competitiveData the competitiveData to set
	 */
	public void setCompetitiveData(String competitiveData) {
		this.competitiveData = competitiveData;
	}

	/**
	 * @return the techRefreshData
	 */
	public String getTechRefreshData() {
		return techRefreshData;
	}

	/**
	 * @param techRefreshData the techRefreshData to set
	 */
	public void setTechRefreshData(String techRefreshData) {
		this.techRefreshData = techRefreshData;
	}

	/**
	 * @return the hwConsolidationData
	 */
	public String getHwConsolidationData() {
		// Like the other data fields, returns the text the setter last stored, or null.
		return hwConsolidationData;
	}

	/**
	 * @param hwConsolidationData the hwConsolidationData to set
	 */
	public void setHwConsolidationData(String hwConsolidationData) {
		// Storing null clears the value. No trimming or length check is done.
		this.hwConsolidationData = hwConsolidationData;
	}
	
}
