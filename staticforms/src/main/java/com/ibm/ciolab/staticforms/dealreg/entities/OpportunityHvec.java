package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

/**
 * An instance of this class represents a Dealreg Opportunity for HVEC.
 * This class extends the <code>Opportunity</code> class which forms the basis for specific types of opportunities.
 *
 */
public class OpportunityHvec extends Opportunity implements Serializable
{
    private static final org.apache.log4j.Logger logger = Logger.getLogger(OpportunityHvec.class);

    /**
     * Approval Date
     */
    private Date regApprovedDt;

    /**
     * Copies every argument into the bean. Callers pass these positionally, and many neighbouring
     * parameters share a type (String, boolean, Date), so a swapped pair still compiles and ends
     * up in the wrong field.
     */
    public OpportunityHvec(String requestId, Long submissionId, Long regTypeCde, String prevRequestNumber,
			   boolean inGppFlag, String gppNumber, Long distributorCde, String distributorContactName,
			   String distributorContactEmail, String proposedHw, String applicationsToInstall,
			   Date enduserInstallDt, BigDecimal opportunityListPrice, BigDecimal opportunityDiscRevenue,
                           boolean sellExclusiveFlag, Long opportunityStatusCde, String dealRegNumber,
                           Date regApprovedDt, Date regExpiredDt, Long custId, String cmr,
			   String gppFocalpoint, Timestamp sentToBpmTs, Date decisionFinalDt, String expireType,
                           String comments, boolean attention, boolean parity, boolean ivr, boolean sectorFlag,
                           String accountChecks, String updatedBy, Timestamp createdTs, Timestamp updatedTs,
                           boolean persistent, String doclink)
    {
	// Opportunity's no-arg constructor runs first, so the setters below overwrite any defaults it
	// sets.
	super();

        // Bean setters
	// Program specific
	// NONE

	// === Opportunity specific ===
	this.setRequestId(requestId);
	this.setSubmissionId(submissionId);
	this.setRegTypeCde(regTypeCde);
	this.setPrevRequestNumber(prevRequestNumber);
	this.setInGppFlag(inGppFlag);
	this.setGppNumber(gppNumber);
	this.setDistributorCde(distributorCde);
	this.setDistributorContactName(distributorContactName);
	this.setDistributorContactEmail(distributorContactEmail);
	this.setProposedHw(proposedHw);
	this.setApplicationsToInstall(applicationsToInstall);
	this.setEnduserInstallDt(enduserInstallDt);
	this.setOpportunityListPrice(opportunityListPrice);
	this.setOpportunityDiscRevenue(opportunityDiscRevenue);
	this.setSellExclusiveFlag(sellExclusiveFlag);
	this.setOpportunityStatusCde(opportunityStatusCde);
	this.setDealRegNumber(dealRegNumber);
        // Approval Date
	this.regApprovedDt = regApprovedDt;
	this.setRegExpiredDt(regExpiredDt);
	this.setCustId(custId);
	this.setCmr(cmr);
        this.setGppFocalpoint(gppFocalpoint);
        this.setSentToBpmTs(sentToBpmTs);
        this.setDecisionFinalDt(decisionFinalDt);
        this.setExpireType(expireType);
        this.setComments(comments);
        this.setAttention(attention);
        this.setParity(parity);
        this.setIvr(ivr);
        this.setSectorFlag(sectorFlag);
        this.setAccountChecks(accountChecks);
        this.setUpdatedBy(updatedBy);
        this.setCreatedTs(createdTs);
        this.setUpdatedTs(updatedTs);
        this.setPersistent(persistent);
        this.setDoclink(doclink);
    }

    /**
     * Default ctor.
     */
    public OpportunityHvec()
    {
    }

    /**
     * Bean getter
     * @return the regApprovedDt
     */
    public Date getRegApprovedDt()
    {
        return this.regApprovedDt;
    }

    /**
     * Bean setter
     * @param newRegApprovedDt The regApprovedDt to set.
     */
    public void setRegApprovedDt(Date newRegApprovedDt)
    {
        this.regApprovedDt = newRegApprovedDt;
    }

    /**
     * Obtain the prefix for this type of opportunity.
     * @return Opportunity prefix.
     */
    @Override
    public String getRequestIdPrefix()
    {
        // Differs from the "V" and "L" prefixes returned by the Lenovo OEM and Linux One
        // opportunity classes.
        return "H";
    }

    /**
     * This is an override for the default method. It returns the program identifier for HVEC.
     * @return Program id.
     */
    @Override
    public Long getProgramId()
    {
        // Keep in step with the "H" prefix above. Both identify the HVEC program.
        return LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_HVEC;
    }

}
