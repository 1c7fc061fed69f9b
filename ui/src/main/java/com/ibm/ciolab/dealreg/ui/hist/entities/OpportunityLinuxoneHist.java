/*
 * Represents one historical snapshot of an OpportunityLinuxone record: the parent's fields plus a
 * history id, the change author and the change time, readable through HistSchemaInterface together
 * with the inherited timestamps. The constructor forwards every other argument to the parent in
 * order, updatedBy included, then stores the history values itself. The getter and setter for the
 * author use this class's own field.
 */
package com.ibm.ciolab.dealreg.ui.hist.entities;

import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLinuxone;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

public class OpportunityLinuxoneHist extends OpportunityLinuxone implements HistSchemaInterface {
	private static final long serialVersionUID = -7681126503429731405L;
	private Long histId;
	private String updatedBy;
	private Timestamp histChangeTs;

	/**
	 * opportunityListPrice follows updatedTs and opportunityEndUserPrice follows doclink, so the
	 * two BigDecimal prices are easy to swap with opportunityDiscRevenue when calling by position.
	 * histId and histChangeTs, placed before doclink, are the only arguments kept out of the
	 * parent call. The trailing isv and data Strings are just as order-sensitive.
	 */
	public OpportunityLinuxoneHist(String comments, Timestamp sentToBpmTs, String expireType, String gppFocalpoint,
			String proposedHw, Long custId, String requestId, Long submissionId, boolean inGppFlag, boolean isvFlag,
			boolean isvInstalledFlag, boolean dataManagedFlag, Long distributorCde, String distributorContactName,
			String distributorContactEmail, Long opportunityTypeCde, String proposedOs, String applicationsToInstall,
			boolean sellExclusiveFlag, Long opportunityStatusCde, String dealRegNumber, Timestamp createdTs,
			Timestamp updatedTs, BigDecimal opportunityListPrice, boolean persistent,
		    BigDecimal opportunityDiscRevenue, String gppNumber, String upgradeData,
			String competitiveData, Date decisionFinalDt, Date regExpiredDt, Long regTypeCde,
			String prevRequestNumber, String parentRequestId, Date enduserInstallDt, String cmr,
			boolean attention, boolean parity, boolean ivr, boolean sectorFlag, String accountChecks,
			String updatedBy, Long histId, Timestamp histChangeTs, 
			String doclink, BigDecimal opportunityEndUserPrice, String netNewProductData, String techRefreshData, String hwConsolidationData, String anotherBpFlag, Long isvTypeCde, String isvNewData, String isvAdditionalData, 
			String isvVersionData, String isvReleaseData, String parentReqIdForInc) {

		super(comments, sentToBpmTs, expireType, gppFocalpoint, proposedHw, custId, requestId, submissionId, inGppFlag,
				isvFlag, isvInstalledFlag, dataManagedFlag, distributorCde, distributorContactName,
				distributorContactEmail, opportunityTypeCde, proposedOs, applicationsToInstall,
				sellExclusiveFlag, opportunityStatusCde, dealRegNumber, createdTs, updatedTs,
				opportunityListPrice, persistent, opportunityDiscRevenue, gppNumber, upgradeData,
				competitiveData, decisionFinalDt, regExpiredDt, regTypeCde,
				prevRequestNumber, parentRequestId, enduserInstallDt, cmr, attention, parity, ivr, sectorFlag, accountChecks,
				updatedBy, doclink, opportunityEndUserPrice, netNewProductData, techRefreshData, hwConsolidationData, anotherBpFlag, isvTypeCde, isvNewData, isvAdditionalData, 
				isvVersionData, isvReleaseData, parentReqIdForInc);
		this.histId = histId;
		// updatedBy was also handed to the parent. This copy is the one the getter reads and the
		// setter changes.
		this.updatedBy = updatedBy;
		this.histChangeTs = histChangeTs;
	}

	@Override
	public Long getHistId() {
		return histId;
	}

	public void setHistId(Long histId) {
		this.histId = histId;
	}

	@Override
	public String getUpdatedBy() {
		return updatedBy;
	}

	/**
	 * Overrides the parent's setter without calling it, so only this class's field changes and the
	 * parent keeps the value from construction.
	 */
	@Override
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	@Override
	public Timestamp getHistChangeTs() {
		return histChangeTs;
	}

	public void setHistChangeTs(Timestamp histChangeTs) {
		this.histChangeTs = histChangeTs;
	}
}
