/*
 * Holds the data shared by every registered opportunity: request and deal registration numbers,
 * distributor contact details, list price and discounted revenue, and decision and expiry dates.
 * It also carries status, audit timestamps, free-text answers, boolean flags, and collections of
 * addresses and attachments. The class is abstract, so each concrete subclass must supply its
 * request id prefix and its program id. Almost every member is a plain getter or setter with no
 * validation, so values pass through unchanged. Identity rests entirely on the request id, which
 * both equals and hashCode read through getRequestId().
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public abstract class Opportunity extends GridCapableEntity {

	/**
	 * Each prefix is a single-character string. This class only declares the prefixes; choosing
	 * one is left to the subclass through getRequestIdPrefix.
	 */
	public static final String OPPORTUNITY_POWER_REQUEST_ID_PREFIX = "P";
	
	public static final String OPPORTUNITY_PUREFLEX_REQUEST_ID_PREFIX = "U";
	
	public static final String OPPORTUNITY_STORAGE_REQUEST_ID_PREFIX = "S";
	
	public static final String OPPORTUNITY_SYSTEMX_REQUEST_ID_PREFIX = "X";
	
	public static final String OPPORTUNITY_HVEC_REQUEST_ID_PREFIX = "H";
	
	public static final String OPPORTUNITY_LENOVOOEM_REQUEST_ID_PREFIX = "V";

	/**
	 * These suffixes are returned by the instance methods getExtendRequestIdSuffix,
	 * getUpdateRequestIdSuffix and getReRegRequestIdSuffix.
	 */
	public static final String OPPORTUNITY_EXTEND_REQUEST_ID_SUFFIX = "E";
	
	/**
	 * This suffix has the same letter as the PureFlex prefix, so a "U" in an id only has meaning
	 * through its position as prefix or suffix.
	 */
	public static final String OPPORTUNITY_UPDATE_REQUEST_ID_SUFFIX = "U";
	
	public static final String OPPORTUNITY_RE_REGISTER_REQUEST_ID_SUFFIX = "R";
	
	public static final String OPPORTUNITY_LINUXONE_REQUEST_ID_PREFIX = "L";
	
	/**
	 * Like the other primitive boolean fields here, this flag is false until its setter is called.
	 */
	private boolean sectorFlag;

	private String updatedBy;
	private String accountChecks;
	private String comments;
	private String expireType;
	
	private Timestamp sentToBpmTs;
	
	
	
	private String supportDocCde;
	
	/**
	 * parentRequestId and parentReqIdForInc are separate fields with separate accessors, so
	 * setting one never changes the other.
	 */
	private String parentRequestId; 
	
	private String parentReqIdForInc;
	/**
	 * Starts null, the same as the default; it stays null until setSubmitted_ts is called.
	 */
	private Timestamp submitted_ts=null;
	private String primaryEmail;
	
	public String getPrimaryEmail() {
		return primaryEmail;
	}

	public void setPrimaryEmail(String primaryEmail) {
		this.primaryEmail = primaryEmail;
	}

	/**
	 * Multiple addresses
	 */
	
	private Collection<Address> addresses = new ArrayList<Address>();
	private String gppFocalpoint;
	
	public String getParentReqIdForInc() {
		return parentReqIdForInc;
	}

	public void setParentReqIdForInc(String parentReqIdForInc) {
		this.parentReqIdForInc = parentReqIdForInc;
	}

	public Timestamp getSubmitted_ts() {
		return submitted_ts;
	}

	public void setSubmitted_ts(Timestamp submitted_ts) {
		this.submitted_ts = submitted_ts;
	}

	/**
	 * Each concrete subclass returns its own request id prefix, and the constants declared above
	 * are available for this.
	 */
	public abstract String getRequestIdPrefix();

	/**
	 * Each concrete subclass supplies the program it belongs to.
	 */
	public abstract Long getProgramId();
	
	public String getExpireType() {
		return expireType;
	}

	public void setExpireType(String expireType) {
		this.expireType = expireType;
	}

	public Timestamp getSentToBpmTs() {
		return sentToBpmTs;
	}

	public void setSentToBpmTs(Timestamp sentToBpmTs) {
		this.sentToBpmTs = sentToBpmTs;
	}

	
	public String getGppFocalpoint() {
		return gppFocalpoint;
	}

	public void setGppFocalpoint(String gppFocalpoint) {
		this.gppFocalpoint = gppFocalpoint;
	}	
	
	
	/**
	 * The addresses, attachments and extnAttachments collections start as empty ArrayLists, so
	 * their getters return non-null until a setter replaces them. The setters keep the caller's
	 * collection itself, and the getters hand back that live collection. Changes made through
	 * either reference therefore show up in this entity.
	 */
	private Collection<Attachment> attachments = new ArrayList<Attachment>();
	private Collection<ExtnAttachments> extnAttachments = new ArrayList<ExtnAttachments>();
	/**
	 * decisionFinalDt is a date-only java.sql.Date, while decisionFinalTs is a full Timestamp. The
	 * two are stored independently, so setting one does not update the other.
	 */
	private Date decisionFinalDt;
	private Timestamp decisionFinalTs;
	private Date regExpiredDt;

	private String gppNumber;

	public String getGppNumber() {
		return gppNumber;
	}

	private String cmr;
	private String doclink;
	public String getDoclink() {
		return doclink;
	}

	public void setDoclink(String doclink) {
		this.doclink = doclink;
	}

	public String getCmr() {
		return cmr;
	}

	public void setCmr(String cmr) {
		this.cmr = cmr;
	}

	public void setGppNumber(String gppNumber) {
		this.gppNumber = gppNumber;
	}

	public Date getEnduserInstallDt() {
		return enduserInstallDt;
	}

	public void setEnduserInstallDt(Date enduserInstallDt) {
		this.enduserInstallDt = enduserInstallDt;
	}

	public Long getCustId() {
		return custId;
	}

	public void setCustId(Long custId) {
		this.custId = custId;
	}

	public Long getRegTypeCde() {
		return regTypeCde;
	}

	public void setRegTypeCde(Long regTypeCde) {
		this.regTypeCde = regTypeCde;
	}

	private Date enduserInstallDt;
	private Long custId;
	private Long regTypeCde;
	private String prevRequestNumber;
	
	public String getPrevRequestNumber() {
		return prevRequestNumber;
	}

	public void setPrevRequestNumber(String prevRequestNumber) {
		this.prevRequestNumber = prevRequestNumber;
	}

    /**
     * Both amounts are BigDecimal, so they keep their exact decimal scale. The setters accept
     * null.
     */
    private BigDecimal opportunityDiscRevenue;

    private String dealRegNumber;

    private BigDecimal opportunityListPrice;

    private String requestId;

    private Long submissionId;

    private boolean inGppFlag;

    private Long distributorCde;

    private String distributorContactName;

    private String distributorContactEmail;

    private boolean sellExclusiveFlag;

    private Long opportunityStatusCde;

    private Timestamp createdTs;

    private Timestamp updatedTs;

	private boolean attention;

	private boolean parity;

	private boolean ivr;

	private String applicationsToInstall;

	private String proposedHw;

	public String getNetNewProductData() {
		return netNewProductData;
	}

	public void setNetNewProductData(String netNewProductData) {
		this.netNewProductData = netNewProductData;
	}

	public String getTechRefreshData() {
		return techRefreshData;
	}

	public void setTechRefreshData(String techRefreshData) {
		this.techRefreshData = techRefreshData;
	}

	public String getHwConsolidationData() {
		return hwConsolidationData;
	}

	public void setHwConsolidationData(String hwConsolidationData) {
		this.hwConsolidationData = hwConsolidationData;
	}

	public String getAnotherBpFlag() {
		return anotherBpFlag;
	}

	public void setAnotherBpFlag(String anotherBpFlag) {
		this.anotherBpFlag = anotherBpFlag;
	}

	private String netNewProductData;

	private String techRefreshData;

	private String hwConsolidationData;

	/**
	 * Unlike the primitive boolean flags in this class, this flag is held as a String, so any text
	 * or null can be stored.
	 */
	private String anotherBpFlag;

    // ****************************************************************************************
    // Getters and Setters
    // ****************************************************************************************
    public Collection<Attachment> getAttachments() {
		return attachments;
	}

    public void setAttachments(Collection<Attachment> attachments) {
    	this.attachments = attachments;
    }

    public Collection<ExtnAttachments> getExtnAttachments() {
		return extnAttachments;
	}

    public void setExtnAttachments(Collection<ExtnAttachments> extnAttachments) {
    	this.extnAttachments = extnAttachments;
    }

    public boolean getSellExclusiveFlag() {
		return sellExclusiveFlag;
	}

    public void setSellExclusiveFlag(boolean newSellExclusiveFlag) {
		this.sellExclusiveFlag = newSellExclusiveFlag;
	}

    public Long getOpportunityStatusCde() {
	return opportunityStatusCde;
    }

    public void setOpportunityStatusCde(Long newOpportunityStatusCde) {
	this.opportunityStatusCde = newOpportunityStatusCde;
    }

    public Timestamp getCreatedTs() {
	return this.createdTs;
    }

    public void setCreatedTs(Timestamp newCreatedTs) {
    	this.createdTs = newCreatedTs;
    }

    public Timestamp getUpdatedTs() {
	return this.updatedTs;
    }

    public void setUpdatedTs(Timestamp newUpdatedTs) {
	this.updatedTs = newUpdatedTs;
    }

    public BigDecimal getOpportunityListPrice() {
	return opportunityListPrice;
    }

    public void setOpportunityListPrice(BigDecimal opportunityListPriceCde) {
	this.opportunityListPrice = opportunityListPriceCde;
    }

    public String getDealRegNumber() {
	return dealRegNumber;
    }

    public void setDealRegNumber(String dealRegNumber) {
	this.dealRegNumber = dealRegNumber;
    }

    public String getRequestId() {
	return requestId;
    }

    public void setRequestId(String newRequestId) {
	this.requestId = newRequestId;
    }

    public Long getSubmissionId() {
	return submissionId;
    }

    public void setSubmissionId(Long newSubmissionId) {
	this.submissionId = newSubmissionId;
    }

    public boolean getInGppFlag() {
	return inGppFlag;
    }

    public void setInGppFlag(boolean insertInGppFlag) {
		this.inGppFlag = insertInGppFlag;
	}

    public Long getDistributorCde() {
	return distributorCde;
    }

    public void setDistributorCde(Long newDistributorCde) {
	this.distributorCde = newDistributorCde;
    }

    public String getDistributorContactName() {
	return distributorContactName;
    }

    public void setDistributorContactName(String newDistributorContactName) {
	this.distributorContactName = newDistributorContactName;
    }

    public String getDistributorContactEmail() {
	return distributorContactEmail;
    }

    public void setDistributorContactEmail(String newDistributorContactEmail) {
	this.distributorContactEmail = newDistributorContactEmail;
    }

    // ****************************************************************************************
    // Instance Methods
    // ****************************************************************************************
    /**
     * Checks for equality.
     * 
     * @return true if objects are the same; false otherwise.
     */
    public boolean equals(Object object) {
	// Any two Opportunity instances with the same request id are equal, even if they belong to
	// different subclasses. Two null ids are equal as well. Because the id is read through
	// getRequestId(), a subclass that overrides that getter changes identity too.
	if (this == object)
	    return true;
	if (!(object instanceof Opportunity))
	    return false;
	Opportunity other = (Opportunity) object;
	EqualsBuilder eb = new EqualsBuilder();
	// The request id is mutable. Changing it after an instance is placed in a hash-based
	// collection changes its hash, and lookups for it then miss.
	eb.append(this.getRequestId(), other.getRequestId());
	return eb.isEquals();
    }

    /**
     * Generates a hash code.
     * 
     * @return hash code.
     */
    public int hashCode() {
	// Seed 17, multiplier 37: a null request id hashes to 629, and any other id hashes to 629 plus
	// the id's String hashCode.
	HashCodeBuilder hcb = new HashCodeBuilder(17, 37);
	hcb.append(this.getRequestId());
	return hcb.toHashCode();
    }

    /**
     * Formats output of this class to a string.
     * 
     * @return this class formatted as a string.
     */
    public String toString() {
	// Reflection includes inherited fields and prints the collections through their own toString.
	// The output therefore grows with the number of addresses and attachments.
	return ToStringBuilder.reflectionToString(this);
    }

	public String getApplicationsToInstall() {
		return applicationsToInstall;
	}
	public void setApplicationsToInstall(String newApplicationsToInstall) {
		this.applicationsToInstall = newApplicationsToInstall;
	}
	public BigDecimal getOpportunityDiscRevenue() {
		return opportunityDiscRevenue;
	}
	public void setOpportunityDiscRevenue(BigDecimal opportunityDiscRevenue) {
		this.opportunityDiscRevenue = opportunityDiscRevenue;
	}
	public Date getDecisionFinalDt() {
		return decisionFinalDt;
	}
	public void setDecisionFinalDt(Date decisionFinalDt) {
		this.decisionFinalDt = decisionFinalDt;
	}
	public Timestamp getDecisionFinalTs() {
		return decisionFinalTs;
	}
	public void setDecisionFinalTs(Timestamp decisionFinalTs) {
		this.decisionFinalTs = decisionFinalTs;
	}
	public Date getRegExpiredDt() {
		return regExpiredDt;
	}
	public void setRegExpiredDt(Date regExpiredDt) {
		this.regExpiredDt = regExpiredDt;
	}
	public String getProposedHw() {
		return proposedHw;
	}
	public void setProposedHw(String proposedHw) {
		this.proposedHw = proposedHw;
	}
	

	public Collection<Address> getAddresses() {
		return addresses;
	}

	public void setAddresses(Collection<Address> addresses) {
		this.addresses = addresses;
	}
	
	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
	
	/**
	 * The attention, parity and ivr flags use get-prefixed boolean getters, the same style as
	 * getSellExclusiveFlag and getInGppFlag.
	 */
	public boolean getAttention()
	{
		return this.attention;
	}

	public void setAttention(boolean attention)
	{
		this.attention = attention;
	}
	
	public boolean getParity()
	{
		return this.parity;
	}

	public void setParity(boolean parity)
	{
		this.parity = parity;
	}
	
	public boolean getIvr()
	{
		return this.ivr;
	}

	public void setIvr(boolean ivr)
	{
		this.ivr = ivr;
	}
	
	public boolean getSectorFlag() {
		return sectorFlag;
	}

	public void setSectorFlag(boolean sectorFlag) {
		this.sectorFlag = sectorFlag;
	}
	
	public String getAccountChecks() {
		return accountChecks;
	}

	public void setAccountChecks(String accountChecks) {
		this.accountChecks = accountChecks;
	}
	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}
	/**
	 * Starts false. This class only stores the flag; the submitted timestamp itself is kept
	 * separately in submitted_ts.
	 */
	private boolean updateSubmittedTS = false;
    
    public boolean isUpdateSubmittedTS() {
		return updateSubmittedTS;
	}

	public void setUpdateSubmittedTS(boolean updateSubmittedTS) {
		this.updateSubmittedTS = updateSubmittedTS;
	}
    
    /**
     * These are instance methods rather than direct constant reads, so a subclass can override
     * them to return a different suffix.
     */
    public String getExtendRequestIdSuffix(){
    	return OPPORTUNITY_EXTEND_REQUEST_ID_SUFFIX;
    }
    
    public String getUpdateRequestIdSuffix(){
    	return OPPORTUNITY_UPDATE_REQUEST_ID_SUFFIX;
    }
    
    public String getReRegRequestIdSuffix(){
    	return OPPORTUNITY_RE_REGISTER_REQUEST_ID_SUFFIX;
    }

	public String getSupportDocCde() {
		return supportDocCde;
	}

	public void setSupportDocCde(String supportDocCde) {
		this.supportDocCde = supportDocCde;
	}

	public void setParentRequestId(String parentRequestId) {
		this.parentRequestId = parentRequestId;
	}

	public String getParentRequestId() {
		return parentRequestId;
	}

}
