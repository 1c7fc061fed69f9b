/*
 * Represents one historical snapshot of an OpportunityLenovooem record: the parent's fields plus a
 * history id, the change author and the change time, readable through HistSchemaInterface. The
 * constructor passes every other argument to the parent in order, updatedBy included, then records
 * the history values itself. getUpdatedBy and setUpdatedBy work on this class's own copy of the
 * author.
 */
package com.ibm.ciolab.dealreg.ui.hist.entities;

import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityLenovooem;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

public class OpportunityLenovooemHist extends OpportunityLenovooem implements HistSchemaInterface {
	private static final long serialVersionUID = 1504919794787029437L;
	private Long histId;
	private String updatedBy;
	private Timestamp histChangeTs;

	/**
	 * Dozens of arguments, with runs of Strings, booleans and BigDecimals, are matched to the
	 * parent purely by position, so a swap within a run compiles silently. histId and histChangeTs
	 * sit between updatedBy and doclink but are left out of the parent call, so the two lists do
	 * not line up one to one.
	 */
	public OpportunityLenovooemHist(String comments, Timestamp sentToBpmTs, String expireType, String gppFocalpoint,
			String proposedHw, Long custId, String requestId, Long submissionId, boolean inGppFlag, boolean isvFlag,
			boolean isvInstalledFlag, boolean dataManagedFlag, Long distributorCde, String distributorContactName,
			String distributorContactEmail, Long opportunityTypeCde, String applicationsToInstall,
			BigDecimal opportunityListPrice, boolean sellExclusiveFlag, Long opportunityStatusCde, String dealRegNumber,
			Timestamp createdTs, Timestamp updatedTs, boolean persistent, BigDecimal opportunityDiscRevenue,
			String gppNumber, String upgradeData, String competitiveData, Date decisionFinalDt, Date regExpiredDt,
			Long regTypeCde, String prevRequestNumber, String parentRequestId, Date enduserInstallDt,
			String cmr, boolean attention, boolean parity, boolean ivr, boolean sectorFlag, String accountChecks,
			String updatedBy, Long histId, Timestamp histChangeTs, 
			String doclink, String netNewProductData, String techRefreshData, String hwConsolidationData, String anotherBpFlag, String parentReqIdForInc) {
		super(comments, sentToBpmTs, expireType, gppFocalpoint, proposedHw, custId, requestId, submissionId, inGppFlag,
				isvFlag, isvInstalledFlag, dataManagedFlag, distributorCde, distributorContactName,
				distributorContactEmail, opportunityTypeCde, applicationsToInstall, opportunityListPrice, sellExclusiveFlag,
				opportunityStatusCde, dealRegNumber, createdTs, updatedTs, persistent, opportunityDiscRevenue,
				gppNumber, upgradeData, competitiveData, decisionFinalDt, regExpiredDt,
				regTypeCde, prevRequestNumber, parentRequestId, enduserInstallDt, cmr, attention, parity, ivr, sectorFlag, accountChecks,
				updatedBy, doclink, netNewProductData, techRefreshData, hwConsolidationData, anotherBpFlag, parentReqIdForInc);
		this.histId = histId;
		// updatedBy was also passed to the parent above. This field is the copy the overriding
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
	 * Writes only this class's field. The value given to the parent by the constructor stays as it
	 * was, because the parent's setter is not called.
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
