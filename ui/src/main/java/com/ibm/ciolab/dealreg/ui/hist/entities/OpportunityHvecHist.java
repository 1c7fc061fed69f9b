/*
 * Represents one historical snapshot of an OpportunityHvec record, adding a history id and a
 * change time and exposing them, with the change author, through HistSchemaInterface. The
 * constructor hands the parent its fields, including updatedBy and doclink, then records the
 * history values itself. Reads and writes of the author go through this class's own field.
 */
package com.ibm.ciolab.dealreg.ui.hist.entities;

import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityHvec;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

public class OpportunityHvecHist extends OpportunityHvec implements HistSchemaInterface {
	private static final long serialVersionUID = 60582128752674227L;
	private Long histId;
	private String updatedBy;
	private Timestamp histChangeTs;

	/**
	 * This parameter order differs from the order of the parent call. histId and histChangeTs sit
	 * between persistent and doclink, so callers must follow this list and not the parent's.
	 */
	public OpportunityHvecHist(String requestId, Long submissionId, Long regTypeCde, String prevRequestNumber,
			boolean inGppFlag, String gppNumber, Long distributorCde, String distributorContactName,
			String distributorContactEmail, String proposedHw, String applicationsToInstall, Date enduserInstallDt,
			BigDecimal opportunityListPrice, BigDecimal opportunityDiscRevenue, boolean sellExclusiveFlag,
			Long opportunityStatusCde, String dealRegNumber, Date regApprovedDt, Date regExpiredDt, Long custId,
			String cmr, String gppFocalpoint, Timestamp sentToBpmTs, Date decisionFinalDt, String expireType,
			String comments, boolean attention, boolean parity, boolean ivr, boolean sectorFlag, String accountChecks,			
			String updatedBy, Timestamp createdTs, Timestamp updatedTs, boolean persistent, Long histId, Timestamp histChangeTs, String doclink) {

		super(requestId, submissionId, regTypeCde, prevRequestNumber, inGppFlag, gppNumber, distributorCde,
				distributorContactName, distributorContactEmail, proposedHw, applicationsToInstall, enduserInstallDt,
				opportunityListPrice, opportunityDiscRevenue, sellExclusiveFlag, opportunityStatusCde, dealRegNumber,
				regApprovedDt, regExpiredDt, custId, cmr, gppFocalpoint, sentToBpmTs, decisionFinalDt, expireType,
				comments, attention, parity, ivr, sectorFlag, accountChecks, 
				updatedBy, createdTs, updatedTs, persistent, doclink);

		this.histId = histId;
		// updatedBy goes both to the parent and into this class's own field, and getUpdatedBy
		// reads this class's field.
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
	 * Overrides the parent's setter and writes only this class's field, so the value the
	 * constructor handed to the parent is left as it was.
	 */
	@Override
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	@Override
	public java.sql.Timestamp getHistChangeTs() {
		return histChangeTs;
	}

	public void setHistChangeTs(java.sql.Timestamp histChangeTs) {
		this.histChangeTs = histChangeTs;
	}

}
