/*
 * Carries one opportunity record whose only addition to Opportunity is the boolean vmwareFlag. The
 * long constructor sends each argument to an inherited setter, except the flag, which it writes to
 * its own field. The empty constructor leaves the flag false, for code that fills the object
 * through setters. getRequestIdPrefix and getProgramId return fixed values that set this subtype
 * apart from OpportunityStorage.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class OpportunitySystemx extends Opportunity implements Serializable
{
  /**
   * Fixed serialization id: changing it makes instances serialized under the old value unreadable.
   */
  private static final long serialVersionUID = -8111054694273927101L;

  @SuppressWarnings("unused")
  private static final Logger logger = Logger.getLogger (OpportunitySystemx.class);
  private boolean vmwareFlag;

  /**
   * Arguments are positional, with many of the same type, and their order differs from
   * OpportunityStorage's constructor (here proposedHw comes after vmwareFlag). A call copied
   * between the two compiles but stores values in the wrong fields.
   */
  public OpportunitySystemx (String comments, Timestamp sentToBpmTs, String expireType, String gppFocalpoint, Long custId, String requestId, Long submissionId, boolean inGppFlag,
      Long distributorCde, String distributorContactName, String distributorContactEmail, boolean vmwareFlag, String proposedHw, String applicationsToInstall, Date enduserInstallDt, BigDecimal opportunityListPrice,
      boolean sellExclusiveFlag, Long opportunityStatusCde, String dealRegNumber, Timestamp createdTs, Timestamp updatedTs, boolean persistent, BigDecimal opportunityDiscRevenue, String gppNumber, Date decisionFinalDt, Date regExpiredDt, Long regTypeCde,
      String prevRequestNumber, String cmr, boolean attention, boolean parity, boolean ivr, boolean sectorFlag, String accountChecks, String updatedBy, String doclink)
  {
    setComments (comments);
    setSentToBpmTs (sentToBpmTs);
    setExpireType (expireType);
    setGppFocalpoint (gppFocalpoint);
    setCmr (cmr);
    setCustId (custId);
    setRegTypeCde (regTypeCde);
    setPrevRequestNumber (prevRequestNumber);
    setRequestId (requestId);
    setSubmissionId (submissionId);
    setInGppFlag (inGppFlag);
    setDistributorCde (distributorCde);
    setDistributorContactName (distributorContactName);
    setDistributorContactEmail (distributorContactEmail);
    setSellExclusiveFlag (sellExclusiveFlag);
    setOpportunityStatusCde (opportunityStatusCde);
    setDealRegNumber (dealRegNumber);
    setCreatedTs (createdTs);
    setUpdatedTs (updatedTs);
    setOpportunityListPrice (opportunityListPrice);
    setPersistent (persistent);
    setApplicationsToInstall (applicationsToInstall);
    // The flag is the only value written directly; every other argument goes through a setter.
    this.vmwareFlag = vmwareFlag;
    setProposedHw (proposedHw);
    setEnduserInstallDt (enduserInstallDt);
    setPersistent (persistent);
    setOpportunityDiscRevenue (opportunityDiscRevenue);
    setGppNumber (gppNumber);
    setDecisionFinalDt (decisionFinalDt);
    setRegExpiredDt (regExpiredDt);
    setAttention (attention);
    setParity (parity);
    setIvr (ivr);
    setSectorFlag (sectorFlag);
    setAccountChecks (accountChecks);
    setUpdatedBy (updatedBy);
    setDoclink (doclink);
  }

  public OpportunitySystemx ()
  {
  }

  public boolean getVmwareFlag ()
  {
    return vmwareFlag;
  }

  public void setVmwareFlag (boolean newVmwareFlag)
  {
    this.vmwareFlag = newVmwareFlag;
  }

  /**
   * Fixed prefix letter for this subtype; OpportunityStorage returns "S" from the same method.
   */
  public String getRequestIdPrefix ()
  {
    return "X";
  }

  /**
   * Every instance reports the same program id, taken from the LuProgram constant.
   */
  public Long getProgramId ()
  {
    return LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_SYSTEMX;
  }

}
