/*
 * Represents one historical snapshot of an OpportunityPower record: the parent's fields plus a
 * history id, the change author and the change time, exposed through HistSchemaInterface with the
 * inherited created and updated timestamps. The constructor forwards every other argument to the
 * parent in the same order, updatedBy included, then records the history values itself. The
 * author's getter and setter work on this class's field.
 */
package com.ibm.ciolab.dealreg.ui.hist.entities;

import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPower;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

public class OpportunityPowerHist extends OpportunityPower implements HistSchemaInterface {
	private static final long serialVersionUID = 2750868156711104850L;
	private Long histId;
	private String updatedBy;
	private Timestamp histChangeTs;

	/**
	 * Both price BigDecimals sit away from opportunityDiscRevenue, with opportunityListPrice after
	 * updatedTs and opportunityEndUserPrice after doclink, so a positional swap compiles
	 * unnoticed. histId and histChangeTs come right before doclink and are the only arguments the
	 * parent does not receive. The final run of isv and data Strings must keep its order.
	 */
	public OpportunityPowerHist(String comments, Timestamp sentToBpmTs, String expireType, String gppFocalpoint,
			String proposedHw, Long custId, String requestId, Long submissionId, boolean inGppFlag, boolean isvFlag,
			boolean isvInstalledFlag, boolean dataManagedFlag, Long distributorCde, String distributorContactName,
			String distributorContactEmail, Long opportunityTypeCde, String proposedOs, String applicationsToInstall,
			boolean sellExclusiveFlag, Long opportunityStatusCde, String dealRegNumber, Timestamp createdTs,
			Timestamp updatedTs, BigDecimal opportunityListPrice, boolean persistent,
			BigDecimal opportunityDiscRevenue, String gppNumber, String upgradeData,
			String competitiveData, Date decisionFinalDt, Date regExpiredDt,
			Long regTypeCde, String prevRequestNumber, String parentRequestId, Date enduserInstallDt, String cmr,
			boolean attention, boolean parity, boolean ivr, boolean sectorFlag, String accountChecks,
			String updatedBy, Long histId, Timestamp histChangeTs, 
			String doclink, BigDecimal opportunityEndUserPrice, String netNewProductData, String techRefreshData, String hwConsolidationData, 
			String anotherBpFlag, Long isvTypeCde, String isvNewData, String isvAdditionalData, String isvVersionData, String isvReleaseData, String parentReqIdForInc) {

		super(comments, sentToBpmTs, expireType, gppFocalpoint, proposedHw, custId, requestId, submissionId,
			inGppFlag, isvFlag, isvInstalledFlag, dataManagedFlag, distributorCde, distributorContactName,
			distributorContactEmail, opportunityTypeCde, proposedOs, applicationsToInstall, sellExclusiveFlag,
			opportunityStatusCde, dealRegNumber, createdTs, updatedTs, opportunityListPrice, persistent,
			opportunityDiscRevenue, gppNumber, upgradeData, competitiveData,
			decisionFinalDt, regExpiredDt, regTypeCde, prevRequestNumber, parentRequestId, 
			enduserInstallDt, cmr, attention, parity, ivr, sectorFlag, accountChecks,updatedBy,
			doclink, opportunityEndUserPrice, netNewProductData, techRefreshData, hwConsolidationData, anotherBpFlag,
			isvTypeCde, isvNewData, isvAdditionalData, isvVersionData, isvReleaseData, parentReqIdForInc);
		
		this.histId = histId;
		// updatedBy is also passed to the parent above. This field holds the copy the overriding
		// getter returns.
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
	 * Changes only this class's field, because the parent's setter is not called. A new author is
	 * therefore not seen by code that reads the parent's own stored value.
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
