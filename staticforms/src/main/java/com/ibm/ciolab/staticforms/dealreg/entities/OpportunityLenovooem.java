package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

/**
 * An instance of this class represents a Dealreg Opportunity for Lenovo OEM.
 * This class extends the <code>Opportunity</code> class which forms the basis for specific types of opportunities.
 *
 */
public class OpportunityLenovooem extends Opportunity implements Serializable
{
    /**
     * Fixed so that serialized instances still deserialize after compatible class changes.
     * Changing it makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = -670438229412741735L;
    private static final org.apache.log4j.Logger logger = Logger.getLogger(OpportunityLenovooem.class);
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
     * The parameter order differs from OpportunityHvec's and OpportunityLinuxone's constructors,
     * so positional callers must follow this exact list. Many adjacent parameters share a type
     * (String, boolean, Long), so a swap compiles silently.
     */
    public OpportunityLenovooem(String comments, Timestamp sentToBpmTs, String expireType,
				String gppFocalpoint, String proposedHw, Long custId,
				String requestId, Long submissionId, boolean inGppFlag, boolean isvFlag,
				boolean isvInstalledFlag, boolean dataManagedFlag, Long distributorCde,
				String distributorContactName, String distributorContactEmail, Long opportunityTypeCde,
				String applicationsToInstall, BigDecimal opportunityListPrice,
				boolean sellExclusiveFlag, Long opportunityStatusCde, String dealRegNumber,
				Timestamp createdTs, Timestamp updatedTs, boolean persistent,
				BigDecimal opportunityDiscRevenue, String gppNumber, String upgradeData,
				String competitiveData, Date decisionFinalDt, Date regExpiredDt, Long regTypeCde,
				String prevRequestNumber, String parentRequestId, Date enduserInstallDt, String cmr, 
				boolean attention, boolean parity, boolean ivr, boolean sectorFlag, String accountChecks,
				String updatedBy, String doclink, String netNewProductData, String techRefreshData,
				String hwConsolidationData, String anotherBpFlag, String parentReqIdForInc)
    {
	// Opportunity's no-arg constructor runs before any setter, so the values below overwrite its
	// defaults.
	super();

        // Bean setters

	// === Program specific ===

	this.setComments(comments);
	// The parent request id is stored through the inherited setter. The HVEC constructor takes no
	// such argument.
	this.setParentRequestId(parentRequestId);
	this.setSentToBpmTs(sentToBpmTs);
	this.setExpireType(expireType);
	this.setGppFocalpoint(gppFocalpoint);
	this.setProposedHw(proposedHw);
        this.setCmr(cmr);
	this.setCustId(custId);
	this.setRegTypeCde(regTypeCde);
	this.setPrevRequestNumber(prevRequestNumber);
	this.setEnduserInstallDt(enduserInstallDt);

	// === Opportunity specific ===
	this.setRequestId(requestId);
	this.setSubmissionId(submissionId);
	this.setInGppFlag(inGppFlag);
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

        // These fields belong to this class and are assigned directly after the setters above. If
        // those setters ever gain extra logic, these direct assignments still leave the plain
        // argument values in place.
        this.isvFlag = isvFlag;
	this.isvInstalledFlag = isvInstalledFlag;
        this.dataManagedFlag = dataManagedFlag;
        this.opportunityTypeCde = opportunityTypeCde;
        this.setPersistent(persistent);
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

	// These values are kept through setters inherited from Opportunity, not in fields of this
	// class.
	this.setNetNewProductData(netNewProductData);
	this.setTechRefreshData(techRefreshData);
	this.setHwConsolidationData(hwConsolidationData);
	this.setAnotherBpFlag(anotherBpFlag);
	this.setParentReqIdForInc(parentReqIdForInc);
    }

    /**
     * Default ctor.
     */
    public OpportunityLenovooem()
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
     * @param newIsvFlag The isvFlag to set.
     */
    public void setIsvFlag(boolean newIsvFlag)
    {
        this.isvFlag = newIsvFlag;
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
     * @param newIsvInstalledFlag The isvInstalledFlag to set.
     */
    public void setIsvInstalledFlag(boolean newIsvInstalledFlag)
    {
        this.isvInstalledFlag = newIsvInstalledFlag;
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
     * @param newDataManagedFlag The dataManagedFlag to set.
     */
    public void setDataManagedFlag(boolean newDataManagedFlag)
    {
        this.dataManagedFlag = newDataManagedFlag;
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
     * @param newOpportunityTypeCde The opportunityTypeCde to set.
     */
    public void setOpportunityTypeCde(Long newOpportunityTypeCde)
    {
        // Null is accepted and stored as given. The constructor also passes a null code straight
        // through.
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
     * @return Opportunity prefix.
     */
    @Override
    public String getRequestIdPrefix()
    {
        // Differs from the "H" and "L" prefixes used by the HVEC and Linux One opportunity
        // classes.
        return "V";
    }

    /**
     * This is an override for the default method. It returns the program identifier for Lenovo OEM.
     * @return Program id.
     */
    @Override
    public Long getProgramId()
    {
        // Keep in step with the "V" prefix above. Both identify the Lenovo OEM program.
        return LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_LENOVOOEM;
    }
    
}
