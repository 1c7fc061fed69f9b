/*
 * Holds the Power-specific part of a deal registration opportunity as a mutable bean. The
 * Opportunity base carries the shared request, pricing, date and review fields. This subtype adds
 * the proposed OS, upgrade and competitive text, three ISV and data flags, a type code, an
 * end-user price and a set of ISV detail fields. An instance is filled either by the full
 * positional constructor or by starting empty and calling setters. Two overrides tie the subtype
 * to its request-ID prefix letter and its LuProgram program ID.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

/**
 * This class represents a Power opportunity.
 */
public class OpportunityPower extends Opportunity implements Serializable {

	/**
	 * Fixed serialization version, so serialized instances stay readable across builds while the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 913939658432646859L;
	private static final Logger logger = Logger.getLogger(OpportunityPower.class);

	// Fields
	private String proposedOs;
	private String upgradeData;
	private String competitiveData;
	/**
	 * With the no-argument constructor these flags start false, and every non-boolean field below
	 * starts null, so readers must handle null.
	 */
	private boolean isvFlag;
	private boolean isvInstalledFlag;
	private boolean dataManagedFlag;
	private Long opportunityTypeCde;
	/**
	 * Stored as given, with no scale, sign or rounding applied; null is allowed.
	 */
	private BigDecimal opportunityEndUserPrice;
	private Long isvTypeCde;
	private String isvNewData;
	private String isvAdditionalData;
	private String isvVersionData;
	private String isvReleaseData;
	

	/**
	 * All arguments are positional and many neighbours share a type, in runs of String, Long and
	 * boolean, so swapping two still compiles and silently stores values in the wrong fields.
	 * Check each call against this order. Unlike the Pureflex constructor, this one also takes the
	 * end-user price, the ISV detail fields and parentReqIdForInc.
	 */
	public OpportunityPower (String comments, Timestamp sentToBpmTs, String expireType, String gppFocalpoint, String proposedHw, 
			Long custId, String requestId, Long submissionId, boolean inGppFlag, boolean isvFlag, boolean isvInstalledFlag, 
			boolean dataManagedFlag, Long distributorCde, String distributorContactName, String distributorContactEmail, 
			Long opportunityTypeCde, String proposedOs, String applicationsToInstall, boolean sellExclusiveFlag, Long opportunityStatusCde,
			String dealRegNumber, Timestamp createdTs, Timestamp updatedTs, BigDecimal opportunityListPrice, boolean persistent, 
			BigDecimal opportunityDiscRevenue, String gppNumber, String upgradeData, String competitiveData, Date decisionFinalDt, 
			Date regExpiredDt, Long regTypeCde, String prevRequestNumber, String parentRequestId, Date enduserInstallDt, 
			String cmr, boolean attention, boolean parity, boolean ivr, boolean sectorFlag, 
			String accountChecks,String updatedBy, String doclink, BigDecimal opportunityEndUserPrice, String netNewProductData, 
			String techRefreshData, String hwConsolidationData, String anotherBpFlag, Long isvTypeCde, String isvNewData, 
			String isvAdditionalData, String isvVersionData, String isvReleaseData,  String parentReqIdForInc
	) {
		// None of these assignments reads another field, so the order of the calls carries no
		// dependency and need not match the parameter order.
		setParentRequestId(parentRequestId);
		setComments(comments);
		setSentToBpmTs(sentToBpmTs);
		setExpireType(expireType);
		setGppFocalpoint(gppFocalpoint);
		setProposedHw(proposedHw);
		setCmr(cmr);
		setEnduserInstallDt(enduserInstallDt);
		setCustId(custId);
		setRegTypeCde(regTypeCde);
		setPrevRequestNumber(prevRequestNumber);
		setRequestId(requestId);
		setSubmissionId (submissionId);
		setInGppFlag(inGppFlag);
		setIsvFlag(isvFlag);
		setIsvInstalledFlag(isvInstalledFlag);
		setDataManagedFlag(dataManagedFlag);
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
		// These four fields are assigned directly instead of through their setters. Those setters
		// only assign, so the result is the same, but any logic later added to them would not run
		// at construction.
		this.opportunityTypeCde = opportunityTypeCde;
		this.proposedOs = proposedOs;
		setOpportunityDiscRevenue (opportunityDiscRevenue);
		setGppNumber(gppNumber);
		this.upgradeData = upgradeData;
		this.competitiveData = competitiveData;
		setDecisionFinalDt(decisionFinalDt);
		setRegExpiredDt(regExpiredDt);
		setAttention(attention);
		setParity(parity);
		setIvr(ivr);
		setSectorFlag(sectorFlag);
		setAccountChecks(accountChecks);
		setUpdatedBy(updatedBy);
		setDoclink(doclink);
		setOpportunityEndUserPrice(opportunityEndUserPrice);
		setNetNewProductData(netNewProductData);
		setTechRefreshData(techRefreshData);
		setHwConsolidationData(hwConsolidationData);
		setAnotherBpFlag(anotherBpFlag);
		setIsvTypeCde(isvTypeCde);
		setIsvNewData(isvNewData);
		setIsvAdditionalData(isvAdditionalData);
		setIsvVersionData(isvVersionData);
		setIsvReleaseData(isvReleaseData);
		setParentReqIdForInc(parentReqIdForInc);

	}

	/**
	 * @return the proposedOs
	 */
	public String getProposedOs() {
		return proposedOs;
	}

	/**
	 * @param proposedOs the proposedOs to set
	 */
	public void setProposedOs(String proposedOs) {
		this.proposedOs = proposedOs;
	}

	/** default constructor */
	public OpportunityPower() {
	}

	/**
	 * @return the isvFlag
	 */
	public boolean getIsvFlag() {
		return isvFlag;
	}

	/**
	 * @param insertIsvFlag the isvFlag to set
	 */
	public void setIsvFlag(boolean insertIsvFlag) {
		this.isvFlag = insertIsvFlag;
	}

	/**
	 * @return the isvInstalledFlag
	 */
	public boolean getIsvInstalledFlag() {
		return isvInstalledFlag;
	}

	/**
	 * @param insertIsvInstalledFlag the isvInstalledFlag to set
	 */
	public void setIsvInstalledFlag(boolean insertIsvInstalledFlag) {
		this.isvInstalledFlag = insertIsvInstalledFlag;
	}

	/**
	 * @return the dataManagedFlag
	 */
	public boolean getDataManagedFlag() {
		return dataManagedFlag;
	}

	/**
	 * @param insertDataManagedFlag the dataManagedFlag to set
	 */
	public void setDataManagedFlag(boolean insertDataManagedFlag) {
		this.dataManagedFlag = insertDataManagedFlag;
	}

	public Long getOpportunityTypeCde() {
		return opportunityTypeCde;
	}

	/**
	 * @param newOpportunityTypeCde the opportunityTypeCde to set
	 */
	public void setOpportunityTypeCde(Long newOpportunityTypeCde) {
		this.opportunityTypeCde = newOpportunityTypeCde;
	}

	/**
	 * This method returns the value of the field 'upgradeData'
	 * @return the value of the field 'upgradeData'
	 */
	public String getUpgradeData() {
		return upgradeData;
	}

	/**
	 * This method sets the value of the field 'upgradeData'
	 * @param upgradeData, the value of the field 'upgradeData'
	 */
	public void setUpgradeData(String upgradeData) {
		this.upgradeData = upgradeData;
	}

	/**
	 * This method returns the value of the field 'competitiveData'
	 * @return the value of the field 'competitiveData'
	 */
	public String getCompetitiveData() {
		return competitiveData;
	}

	/**
	 * This method sets the value of the field 'competitiveData'
	 * @param competitiveData, the value of the field 'competitiveData'
	 */
	public void setCompetitiveData(String competitiveData) {
		this.competitiveData = competitiveData;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.entities.Opportunity#getRequestIdPrefix()
	 */
	@Override
	public String getRequestIdPrefix() {
		// Supplies the prefix letter for Power requests through the Opportunity contract. The
		// Pureflex subtype returns U, so the two stay distinct.
		return "P";
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.ciolab.staticforms.dealreg.entities.Opportunity#getProgramId()
	 */
	@Override
	public Long getProgramId() {
		// Comes from a shared LuProgram constant rather than a stored field, so every instance
		// reports the same value whatever the constructor was given.
		return LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_POWER;
	}
	
	public BigDecimal getOpportunityEndUserPrice () {
		return this.opportunityEndUserPrice;
	}

	public void setOpportunityEndUserPrice (BigDecimal opportunityEndUserPrice) {
		this.opportunityEndUserPrice = opportunityEndUserPrice;
	}
	
	public Long getIsvTypeCde() {
		return isvTypeCde;
	}

	/**
	 * Nothing here ties this code to isvFlag or isvInstalledFlag, so the flags and the ISV detail
	 * fields can disagree.
	 */
	public void setIsvTypeCde(Long isvTypeCde) {
		this.isvTypeCde = isvTypeCde;
	}

	public String getIsvNewData() {
		return isvNewData;
	}

	public void setIsvNewData(String isvNewData) {
		this.isvNewData = isvNewData;
	}

	public String getIsvAdditionalData() {
		return isvAdditionalData;
	}

	public void setIsvAdditionalData(String isvAdditionalData) {
		this.isvAdditionalData = isvAdditionalData;
	}

	public String getIsvVersionData() {
		return isvVersionData;
	}

	public void setIsvVersionData(String isvVersionData) {
		this.isvVersionData = isvVersionData;
	}

	public String getIsvReleaseData() {
		return isvReleaseData;
	}

	public void setIsvReleaseData(String isvReleaseData) {
		// Like the other ISV detail setters, stores the string unchanged, null and empty included.
		this.isvReleaseData = isvReleaseData;
	}

}
