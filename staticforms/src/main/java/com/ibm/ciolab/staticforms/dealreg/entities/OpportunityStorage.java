/*
 * Carries one opportunity record. It adds ISV flags and text, upgrade and competitive text, a type
 * code and an end-user price to what Opportunity already holds. The long constructor passes shared
 * values to inherited setters and keeps this subtype's values in the fields declared here. The
 * empty constructor leaves every field at its default, for code that fills the object through
 * setters. getRequestIdPrefix and getProgramId return fixed values that set this subtype apart
 * from OpportunitySystemx.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class OpportunityStorage extends Opportunity implements Serializable
{
  /**
   * Fixed serialization id: serialized instances stay readable by builds that keep this value, and
   * changing it makes data serialized earlier unreadable.
   */
  private static final long serialVersionUID = -8719486557835982200L;
  @SuppressWarnings("unused")
  private static final Logger logger = Logger.getLogger (OpportunityStorage.class);
  
  /**
   * This state belongs only to this subtype and is read and written through the accessors below;
   * the remaining constructor arguments go to setters this class inherits.
   */
  private String upgradeData;
  private String competitiveData;
  /**
   * Primitive flags cannot be null and read as false on an object built with the empty
   * constructor, while the Long codes and the BigDecimal price stay null until set.
   */
  private boolean isvFlag;
  private String opportunityInclude;
  private boolean isvInstalledFlag;
  private boolean dataManagedFlag;
  private Long opportunityTypeCde;
  private BigDecimal opportunityEndUserPrice;
  private Long isvTypeCde;
  private String isvNewData;
  private String isvAdditionalData;
  private String isvVersionData;
  private String isvReleaseData;

  /**
   * Every argument is positional, and many neighbours share a type (String, boolean, Long), so
   * swapping two still compiles and stores values in the wrong fields. The order also differs from
   * OpportunitySystemx's constructor. This constructor does no checking of its own.
   */
  public OpportunityStorage (String comments, Timestamp sentToBpmTs, String expireType, String gppFocalpoint, String proposedHw, Long custId, String requestId, Long submissionId, boolean inGppFlag,
      boolean isvFlag, String opportunityInclude, boolean isvInstalledFlag, boolean dataManagedFlag, Long distributorCde, String distributorContactName, String distributorContactEmail,
      Long opportunityTypeCde, String applicationsToInstall, BigDecimal opportunityListPrice, boolean sellExclusiveFlag, Long opportunityStatusCde, String dealRegNumber, Timestamp createdTs,
      Timestamp updatedTs, boolean persistent, BigDecimal opportunityDiscRevenue, String gppNumber, String upgradeData, String competitiveData, Date decisionFinalDt, Date regExpiredDt, Long regTypeCde,
      String prevRequestNumber, String parentRequestId, Date enduserInstallDt, String cmr, boolean attention, boolean parity, boolean ivr, boolean sectorFlag, String accountChecks, String updatedBy,
      String doclink, BigDecimal opportunityEndUserPrice, String netNewProductData, String techRefreshData, String hwConsolidationData, String anotherBpFlag, Long isvTypeCde, String isvNewData,
      String isvAdditionalData, String isvVersionData, String isvReleaseData, String parentReqIdForInc)
  {
    setComments (comments);
    setParentRequestId (parentRequestId);
    setSentToBpmTs (sentToBpmTs);
    setExpireType (expireType);
    setGppFocalpoint (gppFocalpoint);
    setProposedHw (proposedHw);
    setCmr (cmr);
    setCustId (custId);
    setRegTypeCde (regTypeCde);
    setPrevRequestNumber (prevRequestNumber);
    
    setEnduserInstallDt (enduserInstallDt);
    setRequestId (requestId);
    setSubmissionId (submissionId);
    setInGppFlag (inGppFlag);
    // setIsvFlag through setDataManagedFlag are declared in this class, so these calls write the
    // same fields that the direct assignments further down write again with the same values.
    setIsvFlag (isvFlag);
    setOpportunityInclude (opportunityInclude);
    setIsvInstalledFlag (isvInstalledFlag);
    setDataManagedFlag (dataManagedFlag);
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
    this.isvFlag = isvFlag;
    this.opportunityInclude = opportunityInclude;
    this.isvInstalledFlag = isvInstalledFlag;
    this.dataManagedFlag = dataManagedFlag;
    // opportunityTypeCde is written only by this assignment; no setter call in this constructor
    // touches it.
    this.opportunityTypeCde = opportunityTypeCde;
    setPersistent (persistent);
    setOpportunityDiscRevenue (opportunityDiscRevenue);
    setGppNumber (gppNumber);
    // upgradeData and competitiveData are likewise set only by direct assignment here.
    this.upgradeData = upgradeData;
    this.competitiveData = competitiveData;
    setDecisionFinalDt (decisionFinalDt);
    setRegExpiredDt (regExpiredDt);
    setAttention (attention);
    setParity (parity);
    setIvr (ivr);
    setSectorFlag (sectorFlag);
    setAccountChecks (accountChecks);
    setUpdatedBy (updatedBy);
    setDoclink (doclink);
    // setOpportunityEndUserPrice and the setIsv calls below use this class's own setters, while
    // setNetNewProductData, setTechRefreshData, setHwConsolidationData, setAnotherBpFlag and
    // setParentReqIdForInc are inherited.
    setOpportunityEndUserPrice (opportunityEndUserPrice);
    setNetNewProductData (netNewProductData);
    setTechRefreshData (techRefreshData);
    setHwConsolidationData (hwConsolidationData);
    setAnotherBpFlag (anotherBpFlag);
    setIsvTypeCde (isvTypeCde);
    setIsvNewData (isvNewData);
    setIsvAdditionalData (isvAdditionalData);
    setIsvVersionData (isvVersionData);
    setIsvReleaseData (isvReleaseData);
    setParentReqIdForInc (parentReqIdForInc);
  }

  /**
   * Leaves the flags false and the object fields null, so every value must then come from the
   * setters.
   */
  public OpportunityStorage ()
  {
  }

  /**
   * The boolean getters use the get prefix, so code that looks these properties up by name must
   * use getIsvFlag, getIsvInstalledFlag and getDataManagedFlag.
   */
  public boolean getIsvFlag ()
  {
    return isvFlag;
  }

  public String getOpportunityInclude ()
  {
    return opportunityInclude;
  }
  public void setIsvFlag (boolean newIsvFlag)
  {
    this.isvFlag = newIsvFlag;
  }
  public void setOpportunityInclude (String opportunityInclude)
  {
    this.opportunityInclude = opportunityInclude;
  }
  public boolean getIsvInstalledFlag ()
  {
    return isvInstalledFlag;
  }
  public void setIsvInstalledFlag (boolean newIsvInstalledFlag)
  {
    this.isvInstalledFlag = newIsvInstalledFlag;
  }
  public boolean getDataManagedFlag ()
  {
    return dataManagedFlag;
  }
  public void setDataManagedFlag (boolean newDataManagedFlag)
  {
    this.dataManagedFlag = newDataManagedFlag;
  }
  public Long getOpportunityTypeCde ()
  {
    return opportunityTypeCde;
  }
  public void setOpportunityTypeCde (Long newOpportunityTypeCde)
  {
    this.opportunityTypeCde = newOpportunityTypeCde;
  }
  public String getUpgradeData ()
  {
    return upgradeData;
  }

  public void setUpgradeData (String upgradeData)
  {
    this.upgradeData = upgradeData;
  }

  public String getCompetitiveData ()
  {
    return competitiveData;
  }

  public void setCompetitiveData (String competitiveData)
  {
    this.competitiveData = competitiveData;
  }

  /**
   * Fixed one-letter prefix for this subtype; OpportunitySystemx returns "X" from the same method,
   * so the letter tells the two kinds apart.
   */
  public String getRequestIdPrefix ()
  {
    return "S";
  }

  /**
   * Comes from the LuProgram constant rather than a stored field, so every instance reports the
   * same program id.
   */
  public Long getProgramId ()
  {
    return LuProgram.PROGRAM_ID_FOR_OPPORTUNITY_STORAGE;
  }

  public BigDecimal getOpportunityEndUserPrice ()
  {
    return opportunityEndUserPrice;
  }

  public void setOpportunityEndUserPrice (BigDecimal opportunityEndUserPrice)
  {
    this.opportunityEndUserPrice = opportunityEndUserPrice;
  }

  public Long getIsvTypeCde ()
  {
    return isvTypeCde;
  }

  public void setIsvTypeCde (Long isvTypeCde)
  {
    this.isvTypeCde = isvTypeCde;
  }

  public String getIsvNewData ()
  {
    return isvNewData;
  }

  public void setIsvNewData (String isvNewData)
  {
    this.isvNewData = isvNewData;
  }

  public String getIsvAdditionalData ()
  {
    return isvAdditionalData;
  }

  public void setIsvAdditionalData (String isvAdditionalData)
  {
    this.isvAdditionalData = isvAdditionalData;
  }

  public String getIsvVersionData ()
  {
    return isvVersionData;
  }

  public void setIsvVersionData (String isvVersionData)
  {
    this.isvVersionData = isvVersionData;
  }

  public String getIsvReleaseData ()
  {
    return isvReleaseData;
  }

  public void setIsvReleaseData (String isvReleaseData)
  {
    this.isvReleaseData = isvReleaseData;
  }
}
