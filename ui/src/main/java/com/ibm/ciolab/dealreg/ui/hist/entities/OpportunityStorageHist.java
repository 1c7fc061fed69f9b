/*
 * Extends OpportunityStorage with a histId, a copy of updatedBy and a histChangeTs, each exposed
 * by a getter and setter. The one constructor takes the largest argument list among these
 * entities. Every base value is handed to super in the same relative order with histId and
 * histChangeTs removed, and only those two plus updatedBy are kept in this class's own fields.
 */
package com.ibm.ciolab.dealreg.ui.hist.entities;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class OpportunityStorageHist extends com.ibm.ciolab.staticforms.dealreg.entities.OpportunityStorage implements HistSchemaInterface {
	/**
	 * Serialization version identifier; changing it makes instances serialized under the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1504919794787029437L;
	private Long histId;
	private String updatedBy;
	private Timestamp histChangeTs;

	/**
	 * histId and histChangeTs sit in the middle of the list, after updatedBy and before doclink
	 * and the many values that follow it. Adding a parameter means keeping this list and the super
	 * call in step. Because many adjacent arguments are Strings, a shifted argument compiles
	 * silently.
	 */
	public OpportunityStorageHist(String comments, java.sql.Timestamp sentToBpmTs, java.lang.String expireType, String gppFocalpoint, String proposedHw, Long custId, String requestId,
								  Long submissionId, boolean inGppFlag, boolean isvFlag, String opportunityInclude, boolean isvInstalledFlag, boolean dataManagedFlag, Long distributorCde, String distributorContactName, String distributorContactEmail, 
								  Long opportunityTypeCde, String applicationsToInstall, BigDecimal opportunityListPrice, boolean sellExclusiveFlag, Long opportunityStatusCde, String dealRegNumber,
								  java.sql.Timestamp createdTs, java.sql.Timestamp updatedTs, boolean persistent, BigDecimal opportunityDiscRevenue, String gppNumber, String upgradeData, String competitiveData,
								  java.sql.Date decisionFinalDt, java.sql.Date regExpiredDt, Long regTypeCde, String prevRequestNumber, String parentRequestId, java.sql.Date enduserInstallDt, String cmr, boolean attention, boolean parity, boolean ivr, boolean sectorFlag, String accountChecks, String updatedBy, 
								  Long histId, Timestamp histChangeTs, String doclink, BigDecimal opportunityEndUserPrice, String netNewProductData, String techRefreshData, String hwConsolidationData, String anotherBpFlag, Long isvTypeCde, String isvNewData, String isvAdditionalData, String isvVersionData, String isvReleaseData, String parentReqIdForInc) {

		// super receives parentReqIdForInc last, matching the constructor's order with the two
		// hist values taken out.
		super(comments, sentToBpmTs, expireType, gppFocalpoint, proposedHw, custId, requestId, submissionId, inGppFlag, isvFlag, opportunityInclude, isvInstalledFlag, dataManagedFlag, distributorCde, distributorContactName, distributorContactEmail, opportunityTypeCde, applicationsToInstall, 
			  opportunityListPrice, sellExclusiveFlag, opportunityStatusCde, dealRegNumber, createdTs, updatedTs, persistent, opportunityDiscRevenue, gppNumber, upgradeData, competitiveData, decisionFinalDt, regExpiredDt, regTypeCde, prevRequestNumber, parentRequestId,
			  enduserInstallDt,cmr, attention, parity, ivr, sectorFlag, accountChecks, updatedBy, doclink, opportunityEndUserPrice, netNewProductData, techRefreshData, hwConsolidationData, anotherBpFlag, isvTypeCde, isvNewData, isvAdditionalData, isvVersionData, isvReleaseData, parentReqIdForInc);


		this.histId = histId;
		// updatedBy is kept here as well as passed up; setUpdatedBy below changes only this copy.
		this.updatedBy = updatedBy;
		this.histChangeTs = histChangeTs;
	}
	
	/**
	 * @return the histId
	 */
	public Long getHistId() {
		return histId;
	}
	/**
	 * @param histId the histId to set
	 */
	public void setHistId(Long histId) {
		this.histId = histId;
	}
	/**
	 * @return the updatedBy
	 */
	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	/**
	 * @return the histChangeTs
	 */
	public Timestamp getHistChangeTs() {
		return histChangeTs;
	}

	/**
	 * @param histChangeTs the histChangeTs to set
	 */
	public void setHistChangeTs(Timestamp histChangeTs) {
		this.histChangeTs = histChangeTs;
	}	
}
