package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

/**
 * An instance of this class represents a Dealreg Opportunity for Linux One
 * This class extends the <code>Opportunity</code> class which forms the basis for specific types of opportunities.
 *
 */
public class OpportunityLinuxone extends Opportunity implements Serializable
{
    /**
     * Fixed so that serialized instances still deserialize after compatible class changes.
     * Changing it makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = -8523159758219919876L;
    private static final org.apache.log4j.Logger logger = Logger.getLogger(OpportunityLinuxone.class);

    /**
     * OS Platform
     */
    private String proposedOs;
    /**
     * Upgrade data
     */
    private String upgradeData;
    /**
     * Competitive data
     */
    private String competitiveData;
    /**
     * ISV question
     */
    private boolean isvFlag;
    /**
     * Is ISV already installed?
     */
    private boolean isvInstalledFlag;

    /**
     * Data managed
     */
    private boolean dataManagedFlag;
    /**
     * Opportunity type code
     */
    private Long opportunityTypeCde;

    /**
     * End-user price and the ISV details below exist only on Linux One opportunities. Each starts
     * as null until set.
     */
    private BigDecimal opportunityEndUserPrice;
	private Long isvTypeCde;
	private String isvNewData;
	private String isvAdditionalData;
	private String isvVersionData;
	private String isvReleaseData;

    /**
     * The parameter order differs from OpportunityLenovooem's: proposedOs follows
     * opportunityTypeCde, and opportunityListPrice comes after updatedTs rather than after
     * applicationsToInstall. Positional callers must follow this list, because same-typed
     * neighbours can be swapped without a compile error.
     */
    public OpportunityLinuxone(String comments, Timestamp sentToBpmTs, String expireType,
                               String gppFocalpoint, String proposedHw, Long custId,
                               String requestId, Long submissionId, boolean inGppFlag, boolean isvFlag,
                               boolean isvInstalledFlag, boolean dataManagedFlag, Long distributorCde,
                               String distributorContactName, String distributorContactEmail, Long opportunityTypeCde,
                               String proposedOs, String applicationsToInstall,
                               boolean sellExclusiveFlag, Long opportunityStatusCde,
                               String dealRegNumber, Timestamp createdTs, Timestamp updatedTs,
                               BigDecimal opportunityListPrice, boolean persistent, BigDecimal opportunityDiscRevenue,
                               String gppNumber, String upgradeData,
                               String competitiveData, Date decisionFinalDt, Date regExpiredDt, Long regTypeCde,
			       String prevRequestNumber, String parentRequestId, Date enduserInstallDt, String cmr,
			       boolean attention, boolean parity, boolean ivr, boolean sectorFlag,
			       String accountChecks, String updatedBy, String doclink, BigDecimal opportunityEndUserPrice,
		       String netNewProductData, String techRefreshData, String hwConsolidationData,
		       String anotherBpFlag, Long isvTypeCde, String isvNewData, String isvAdditionalData,
		       String isvVersionData, String isvReleaseData, String parentReqIdForInc)
    {
	// Opportunity's no-arg constructor runs before any setter, so the values below overwrite its
	// defaults.
	super();

        // Bean setters
	// === Program specific ===

	this.setParentRequestId(parentRequestId);
	this.setComments(comments);
	this.setSentToBpmTs(sentToBpmTs);
	this.setExpireType(expireType);
	this.setGppFocalpoint(gppFocalpoint);
	this.setProposedHw(proposedHw);
        this.setCmr(cmr);
        this.setEnduserInstallDt(enduserInstallDt);

	this.setCustId(custId);
	this.setRegTypeCde(regTypeCde);
	this.setPrevRequestNumber(prevRequestNumber);

	// === Opportunity specific ===
        this.setRequestId(requestId);
        this.setSubmissionId(submissionId);
	this.setInGppFlag(inGppFlag);
	// The ISV and data-managed flags are stored through this class's own setters.
	this.setIsvFlag(isvFlag);
        this.setIsvInstalledFlag(isvInstalledFlag);
        this.setDataManagedFlag(dataManagedFlag);
        this.setDistributorCde(distributorCde);
        this.setDistributorContactName(distributorContactName);
        this.setDistributorContactEmail(distributorContactEmail);
        this.setSellExclusiveFlag(sellExclusiveFlag);
        this.setOpportunityStatusCde(opportunityStatusCde);
        this.setDealRegNumber(dealRegNumber);
        this.setCreatedTs(createdTs);
        this.setUpdatedTs(updatedTs);
        this.setOpportunityListPrice(opportunityListPrice);
	this.setPersistent(persistent);
	this.setApplicationsToInstall(applicationsToInstall);

        // Type code and OS platform are fields of this class and are assigned directly. Null is
        // stored as given.
        this.opportunityTypeCde = opportunityTypeCde;
        this.proposedOs = proposedOs;
        this.setOpportunityDiscRevenue(opportunityDiscRevenue);
        this.setGppNumber(gppNumber);

        // Upgrade and competitive data are held in this class, not in Opportunity.
        this.upgradeData = upgradeData;
        this.competitiveData = competitiveData;
        this.setDecisionFinalDt(decisionFinalDt);
        this.setRegExpiredDt(regExpiredDt);
        this.setAttention(attention);
        this.setParity(parity);
        this.setIvr(ivr);
        this.setSectorFlag(sectorFlag);
        this.setAccountChecks(accountChecks);
        this.setUpdatedBy(updatedBy);
        this.setDoclink(doclink);

        // End-user price and the ISV values use this class's setters. Net new product, tech
        // refresh, hardware consolidation, another-BP flag and parentReqIdForInc go through
        // setters inherited from Opportunity.
        this.setOpportunityEndUserPrice(opportunityEndUserPrice);
	this.setNetNewProductData(netNewProductData);
	this.setTechRefreshData(techRefreshData);
	this.setHwConsolidationData(hwConsolidationData);
	this.setAnotherBpFlag(anotherBpFlag);
	this.setIsvTypeCde(isvTypeCde);
	this.setIsvNewData(isvNewData);
	this.setIsvAdditionalData(isvAdditionalData);
	this.setIsvVersionData(isvVersionData);
	this.setIsvReleaseData(isvReleaseData);
	this.setParentReqIdForInc(parentReqIdForInc);
    }
    
    /**
     * Bean getter
     * @return the proposedOs
     */
    public String getProposedOs()
    {
        return this.proposedOs;
    }

    /**
     * Bean setter
     * @param newProposedOs The proposedOs to set.
     */
    public void setProposedOs(String newProposedOs)
    {
        // Null is accepted and stored as given.
        this.proposedOs = newProposedOs;
    }

    /**
     * Default ctor.
     */
    public OpportunityLinuxone()
    {
    }

    /**
     * Bean getter
     * @return the isvFlag
     */
    public boolean getIsvFlag()
    {
        return this.isvFlag;
    }

    /**
     * Bean setter
     * @param insertIsvFlag The isvFlag to set.
     */
    public void setIsvFlag(boolean insertIsvFlag)
    {
        this.isvFlag = insertIsvFlag;
    }

    /**
     * Bean getter
     * @return the isvInstalledFlag
     */
    public boolean getIsvInstalledFlag()
    {
        return this.isvInstalledFlag;
    }

    /**
     * Bean setter
     * @param insertIsvInstalledFlag The isvInstalledFlag to set.
     */
    public void setIsvInstalledFlag(boolean insertIsvInstalledFlag)
    {
        this.isvInstalledFlag = insertIsvInstalledFlag;
    }

    /**
     * Bean getter
     * @return the dataManagedFlag
     */
    public boolean getDataManagedFlag()
    {
        return this.dataManagedFlag;
    }

    /**
     * Bean setter
     * @param insertDataManagedFlag The dataManagedFlag to set.
     */
    public void setDataManagedFlag(boolean insertDataManagedFlag)
    {
        this.dataManagedFlag = insertDataManagedFlag;
    }

    /**
     * Bean getter
     * @return the opportunityTypeCde
     */
    public Long getOpportunityTypeCde()
    {
        return this.opportunityTypeCde;
    }

    /**
     * Bean setter
     *
     * @param newOpportunityTypeCde The opportunityTypeCde to set.
     */
    public void setOpportunityTypeCde(Long newOpportunityTypeCde)
    {
        this.opportunityTypeCde = newOpportunityTypeCde;
    }
    
    /**
     * Bean getter
     * @return the upgradeData
     */
    public String getUpgradeData()
    {
        return this.upgradeData;
    }

    /**
     * Bean setter
     * @param newUpgradeData The upgradeData to set.
     */
    public void setUpgradeData(String newUpgradeData)
    {
        this.upgradeData = newUpgradeData;
    }

    /**
     * Bean getter
     * @return the competitiveData
     */
    public String getCompetitiveData()
    {
        return this.competitiveData;
    }

    /**
     * Bean setter
     * @param newCompetitiveData The competitiveData to set.
     */
    public void setCompetitiveData(String newCompetitiveData)
    {
        this.competitiveData = newCompetitiveData;
    }

    /**
     * Obtain the prefix for this type of opportunity.
     *
     * @return Opportunity prefix.
     */
    @Override
    public String getRequestIdPrefix()
    {
        // Differs from the "H" and "V" prefixes used by the HVEC and Lenovo OEM opportunity
        // classes.
        return "L";
    }

    /**
     * This is an override for the default method. It returns the program identifier for Linux One.
     * @return Program id.
     */
    @Override
    public Long getProgramId()
    {
        // Keep in step with the "L" prefix above. Both identify the Linux One program.
        return LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_LINUXONE;
    }

	/**
	 * Returns null when no end-user price was supplied. This price is separate from the list price
	 * and discounted revenue kept in Opportunity.
	 */
	public BigDecimal getOpportunityEndUserPrice() {
		return opportunityEndUserPrice;
	}

	public void setOpportunityEndUserPrice(BigDecimal opportunityEndUserPrice) {
		this.opportunityEndUserPrice = opportunityEndUserPrice;
	}

	/**
	 * A code value that may be null when no ISV type was given.
	 */
	public Long getIsvTypeCde() {
		return isvTypeCde;
	}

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
		this.isvReleaseData = isvReleaseData;
	}


}
