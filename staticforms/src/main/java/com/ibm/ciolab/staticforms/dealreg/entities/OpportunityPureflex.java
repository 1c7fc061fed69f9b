/*
 * Holds the Pureflex-specific part of a deal registration opportunity; the Opportunity base
 * carries the shared fields, and this subtype adds only three boolean flags. An instance is filled
 * by the positional constructor or built empty and set field by field. Equality and hashing rest
 * only on the request ID.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class OpportunityPureflex extends Opportunity implements Serializable {
	 
	private static final Logger logger = Logger.getLogger(OpportunityPureflex.class);
	  
	private boolean isvFlag;
	private boolean isvInstalledFlag;
	private boolean dataManagedFlag;
		
	/**
	 * The argument order differs from OpportunityPower's, with gppNumber and the prices early and
	 * the flags in the middle, so calls cannot be copied between the two subtypes.
	 */
	public OpportunityPureflex (String comments, Timestamp sentToBpmTs, String expireType, String gppFocalpoint, String proposedHw, Long custId, 
			String requestId, Long submissionId, boolean inGppFlag, String gppNumber, Long distributorCde, String distributorContactName, 
			String distributorContactEmail, String applicationsToInstall, Date enduserInstallDt, BigDecimal opportunityListPrice, 
			BigDecimal opportunityDiscRevenue,boolean sellExclusiveFlag, Long opportunityStatusCde, String dealRegNumber, 
			boolean isvFlag, boolean isvInstalledFlag, boolean dataManagedFlag,Timestamp createdTs, Timestamp updatedTs, 
			boolean persistent, Date decisionFinalDt, Date regExpiredDt, Long regTypeCde, String prevRequestNumber, 
			String cmr, boolean attention, boolean parity, boolean ivr, boolean sectorFlag, 
			String accountChecks, String updatedBy, String doclink
		) {
		
		setComments(comments);
		setSentToBpmTs(sentToBpmTs);
		setExpireType(expireType);
		setGppFocalpoint(gppFocalpoint);
		setProposedHw(proposedHw);
		setCmr(cmr);
		setCustId(custId);
		setRegTypeCde(regTypeCde);
		setPrevRequestNumber(prevRequestNumber);
		setRequestId(requestId);
		setSubmissionId (submissionId);
		setInGppFlag(inGppFlag);
		setDistributorCde(distributorCde);
		setDistributorContactName(distributorContactName);
		setDistributorContactEmail(distributorContactEmail);
		setSellExclusiveFlag(sellExclusiveFlag);
		setOpportunityStatusCde(opportunityStatusCde);
		setDealRegNumber(dealRegNumber);
		setCreatedTs(createdTs);
		setUpdatedTs(updatedTs);
		setOpportunityListPrice(opportunityListPrice);
		setPersistent(persistent);
		setApplicationsToInstall(applicationsToInstall);
		setEnduserInstallDt(enduserInstallDt);
		setOpportunityDiscRevenue (opportunityDiscRevenue);
		setGppNumber(gppNumber);
		this.isvFlag = isvFlag;
		this.isvInstalledFlag = isvInstalledFlag;
		this.dataManagedFlag = dataManagedFlag;
		setDecisionFinalDt(decisionFinalDt);
		setRegExpiredDt(regExpiredDt);
		setAttention(attention);
		setParity(parity);
		setIvr(ivr);
		setSectorFlag(sectorFlag);
		setAccountChecks(accountChecks);
		setUpdatedBy(updatedBy);
		setDoclink(doclink);
		
	}

	/** 
	 * minimal constructor.
	 */
	public OpportunityPureflex () { }

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof OpportunityPureflex)) {
			return false;
		}
		OpportunityPureflex other = (OpportunityPureflex) object;
		// Every field except the request ID is ignored. Two instances whose request IDs are both
		// null also count as equal, because EqualsBuilder treats two nulls as equal.
		return new EqualsBuilder().append(this.getRequestId(), other.getRequestId()).isEquals();
	}

	@Override
	public int hashCode() {
		
		// Hashes only the request ID, matching equals. A null ID gives 17 × 37 = 629, and a
		// non-null one gives 629 plus its String hash. Changing the ID while the object sits in a
		// hash-based collection strands it there.
		HashCodeBuilder builder = new HashCodeBuilder(17,37);
		
		return builder.append(getRequestId()).toHashCode();
	}

	@Override
	public String toString() {
		// Prints the non-static fields of this class and its superclasses, so the static logger is
		// left out.
		return ToStringBuilder.reflectionToString(this);
	}

	 
	@Override
	public String getRequestIdPrefix() {
		// Prefix letter for Pureflex requests, distinct from Power's P.
		return "U";
	}
	
	public boolean getIsvFlag() {
		return isvFlag;
	}
	
	public void setIsvFlag(boolean isvFlag) {
		this.isvFlag = isvFlag;
	}
	
	public boolean getIsvInstalledFlag() {
		return isvInstalledFlag;
	}
	
	public void setIsvInstalledFlag(boolean isvInstalledFlag) {
		this.isvInstalledFlag = isvInstalledFlag;
	}
	
	public boolean getDataManagedFlag() {
		return dataManagedFlag;
	}
	
	public void setDataManagedFlag(boolean dataManagedFlag) {
		this.dataManagedFlag = dataManagedFlag;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.entities.Opportunity#getProgramId()
	 */
	@Override
	public Long getProgramId() {
		return LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_PUREFLEX;
	}
}
