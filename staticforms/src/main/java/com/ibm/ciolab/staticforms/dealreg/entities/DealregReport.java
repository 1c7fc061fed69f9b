/*
 * Carries one row of a deal registration report. It holds program, locale, submission and
 * opportunity status codes and texts, partner details, end-user address, list price, key dates,
 * and links to earlier or parent requests. Unlike the other entities here it does not extend
 * GridCapableEntity and declares its own serialVersionUID. Every field is a nullable object type,
 * filled only through setters after the single no-argument constructor. Identity rests on
 * programRequestId alone, so two rows for the same request id are equal and hash alike even when
 * their statuses or dates differ.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class DealregReport implements Serializable {
	/**
	 * Fixed at 1 so the serialized form keeps one stream version; changing it makes previously
	 * serialized instances unreadable by this class.
	 */
	private static final long serialVersionUID = 1L;

	private static final Logger logger = Logger
			.getLogger(DealregReport.class);
	
    public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public Long getLocaleId() {
		return localeId;
	}
	public void setLocaleId(Long localeId) {
		this.localeId = localeId;
	}
	/**
	 * The submission status is kept both as this numeric code and as the text in submissionStatus;
	 * the two are set independently and nothing here keeps them in step.
	 */
	public Long getSubmissionStatusCde() {
		return submissionStatusCde;
	}
	public void setSubmissionStatusCde(Long submissionStatusCde) {
		this.submissionStatusCde = submissionStatusCde;
	}
	public Long getOpportunityStatusCde() {
		return opportunityStatusCde;
	}
	public void setOpportunityStatusCde(Long opportunityStatusCde) {
		this.opportunityStatusCde = opportunityStatusCde;
	}
	public String getFormName() {
		return formName;
	}
	public void setFormName(String formName) {
		this.formName = formName;
	}
	public String getLocaleName() {
		return localeName;
	}
	public void setLocaleName(String localeName) {
		this.localeName = localeName;
	}
	public String getBpCeid() {
		return bpCeid;
	}
	public void setBpCeid(String bpCeid) {
		this.bpCeid = bpCeid;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	/* [CONSTRUCTORS] */
    
    public DealregReport() {
        // default constructor.
    }
    
    
	public String getProgramRequestId() {
		return programRequestId;
	}
	public void setProgramRequestId(String programRequestId) {
		this.programRequestId = programRequestId;
	}
	public String getProgramStatus() {
		return programStatus;
	}
	public void setProgramStatus(String programStatus) {
		this.programStatus = programStatus;
	}
	public Long getSubmissionId() {
		return submissionId;
	}
	public void setSubmissionId(Long submissionId) {
		this.submissionId = submissionId;
	}
	public String getSubmissionStatus() {
		return submissionStatus;
	}
	public void setSubmissionStatus(String submissionStatus) {
		this.submissionStatus = submissionStatus;
	}
	/**
	 * Held as one String, so any list of addresses stays in whatever joined form the caller
	 * supplies.
	 */
	public String getBpContactEmails() {
		return bpContactEmails;
	}
	public void setBpContactEmails(String bpContactEmails) {
		this.bpContactEmails = bpContactEmails;
	}
	public String getBpLegalName() {
		return bpLegalName;
	}
	public void setBpLegalName(String bpLegalName) {
		this.bpLegalName = bpLegalName;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	/**
	 * Integer, so an unknown count stays null; unboxing it to int when unset throws
	 * NullPointerException.
	 */
	public Integer getDaysFromReg() {
		return daysFromReg;
	}
	public void setDaysFromReg(Integer daysFromReg) {
		this.daysFromReg = daysFromReg;
	}
	public String getDealRegNum() {
		return dealRegNum;
	}
	public void setDealRegNum(String dealRegNum) {
		this.dealRegNum = dealRegNum;
	}
	public String getDistributorName() {
		return distributorName;
	}
	public void setDistributorName(String distributorName) {
		this.distributorName = distributorName;
	}
	/**
	 * These dates are java.sql.Date values, as imported, matching SQL DATE columns rather than
	 * full timestamps.
	 */
	public Date getExpiredDt() {
		return expiredDt;
	}
	public void setExpiredDt(Date expiredDt) {
		this.expiredDt = expiredDt;
	}
	public String getFullEnduserName() {
		return fullEnduserName;
	}
	public void setFullEnduserName(String fullEnduserName) {
		this.fullEnduserName = fullEnduserName;
	}
	/**
	 * @return the opportunityListPrice
	 */
	public BigDecimal getOpportunityListPrice() {
		return opportunityListPrice;
	}
	/**
	 * @param opportunityListPrice the opportunityListPrice to set
	 */
	public void setOpportunityListPrice(BigDecimal opportunityListPrice) {
		this.opportunityListPrice = opportunityListPrice;
	}
	public String getOpportunityName() {
		return opportunityName;
	}
	public void setOpportunityName(String opportunityName) {
		this.opportunityName = opportunityName;
	}
	public String getOtherLocations() {
		return otherLocations;
	}
	public void setOtherLocations(String otherLocations) {
		this.otherLocations = otherLocations;
	}
	public Date getRegApprovedDt() {
		return regApprovedDt;
	}
	public void setRegApprovedDt(Date regApprovedDt) {
		this.regApprovedDt = regApprovedDt;
	}
	/**
	 * Boolean rather than boolean, so an unset flag reads as null and unboxing it throws
	 * NullPointerException.
	 */
	public Boolean getSellExclusiveFlag() {
		return sellExclusiveFlag;
	}
	public void setSellExclusiveFlag(Boolean sellExclusiveFlag) {
		this.sellExclusiveFlag = sellExclusiveFlag;
	}
	public String getStateName() {
		return stateName;
	}
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
	public String getStreetAddress() {
		return streetAddress;
	}
	public void setStreetAddress(String streetAddress) {
		this.streetAddress = streetAddress;
	}

    /* Overridden Object Methods */

    @Override
    public boolean equals(Object object) {

        if (this == object)
            return true;

        if (!(object instanceof DealregReport))
            return false;

        DealregReport other = (DealregReport) object;

        // Only programRequestId is compared; null on both sides also counts as equal, so several
        // rows without ids collapse into one entry in a HashSet.
        return new EqualsBuilder().
                append(this.programRequestId, other.programRequestId).
                isEquals();
    }

    @Override
    public int hashCode() {

        // Request id "A" hashes to 17 * 37 + 65 = 694; a null id gives 629.
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);

        return builder.
                append(this.programRequestId).
                toHashCode();
    }

    @Override
    public String toString() {
    	// Reflection dumps every field, including comments and contact emails, so the resulting
    	// text can be long.
    	return ToStringBuilder.reflectionToString(this);
    }

    /* Member Fields */
    private Long programId;
    private Long localeId;
    private Long submissionStatusCde;
    private Long opportunityStatusCde;
    private String formName;
    private String localeName;
    private String bpCeid;
    private String owner;

    /**
     * The sole field used by equals and hashCode; changing it while the object sits in a
     * hash-based set or map leaves it filed under the old hash.
     */
    private String programRequestId;

    private String programStatus;

    private Long submissionId;

    private String submissionStatus;

    private String bpContactEmails;

    private String bpLegalName;

    private String city;

    private Integer daysFromReg;

    private String dealRegNum;
        
    private String distributorName;
        
    private Date expiredDt;
        
    private String fullEnduserName;

    /**
     * BigDecimal keeps the exact decimal amount, so a price such as 1999.99 is not rounded as a
     * double would be.
     */
    private BigDecimal opportunityListPrice;

    private String opportunityName;

	
    private String otherLocations;

    private Date regApprovedDt;

    private Boolean sellExclusiveFlag;

    private String stateName;
        
    private String streetAddress;
        


    /**
     * These later fields follow the same plain getter and setter pattern as the earlier ones and
     * take no part in equality.
     */
    private String progName;
    private String createdBy;
    private String updatedBy;
    private String expireType;

    private String comments;
    private Date decisionFinalDt;

    /**
     * The intermediate status is kept as a code and a description set separately; nothing here
     * derives one from the other.
     */
    private Long intermediateStatusCde;
    private String intermediateStatusDesc;


	/**
	 * The request number of the opportunity after which this opportunity is created.
	 */
	private String prevRequestNumber;


	/**
	 * This holds the parent Request Id when it is an incremental opportunity.
	 */
	private String parentReqIdForInc;
	
	public String getProgName() {
		return progName;
	}
	public void setProgName(String progName) {
		this.progName = progName;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public String getUpdatedBy() {
		return updatedBy;
	}
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}
	public String getExpireType() {
		return expireType;
	}
	public void setExpireType(String expireType) {
		this.expireType = expireType;
	}

	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public Date getDecisionFinalDt() {
		return decisionFinalDt;
	}
	public void setDecisionFinalDt(Date decisionFinalDt) {
		this.decisionFinalDt = decisionFinalDt;
	}
	public void setIntermediateStatusCde(Long intermediateStatusCde) {
		this.intermediateStatusCde = intermediateStatusCde;
	}
	public Long getIntermediateStatusCde() {
		return intermediateStatusCde;
	}
	public void setIntermediateStatusDesc(String intermediateStatusDesc) {
		this.intermediateStatusDesc = intermediateStatusDesc;
	}
	public String getIntermediateStatusDesc() {
		return intermediateStatusDesc;
	}
	public void setPrevRequestNumber(String prevRequestNumber) {
		this.prevRequestNumber = prevRequestNumber;
	}
	public String getPrevRequestNumber() {
		return prevRequestNumber;
	}
	public void setParentReqIdForInc(String parentReqIdForInc) {
		this.parentReqIdForInc = parentReqIdForInc;
	}
	public String getParentReqIdForInc() {
		return parentReqIdForInc;
	}
	
}
