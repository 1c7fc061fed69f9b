/*
 * Extends OpportunitySystemx with a histId, a copy of updatedBy and a histChangeTs, each readable
 * and writable through accessors. The constructor forwards all base values, including vmwareFlag
 * and proposedHw, to super and keeps the three extra values here. The timestamp is held by
 * reference, so the getter hands out the same object the constructor or setter received.
 */
package com.ibm.ciolab.dealreg.ui.hist.entities;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class OpportunitySystemxHist extends com.ibm.ciolab.staticforms.dealreg.entities.OpportunitySystemx implements HistSchemaInterface {
	private static final long serialVersionUID = 4550391962963353390L;
	private Long histId;
	private String updatedBy;
	private Timestamp histChangeTs;

	/**
	 * proposedHw follows vmwareFlag, and opportunityDiscRevenue comes after persistent, so this
	 * order is specific to this class and cannot be copied from a sibling constructor. histId and
	 * histChangeTs come just before doclink.
	 */
	public OpportunitySystemxHist(String comments, java.sql.Timestamp sentToBpmTs, java.lang.String expireType, String gppFocalpoint, Long custId, String requestId,
			Long submissionId, boolean inGppFlag, Long distributorCde, String distributorContactName, String distributorContactEmail, boolean vmwareFlag, String proposedHw, 
			String applicationsToInstall, java.sql.Date enduserInstallDt, BigDecimal opportunityListPrice, boolean sellExclusiveFlag, 
			Long opportunityStatusCde, String dealRegNumber, java.sql.Timestamp createdTs, java.sql.Timestamp updatedTs, boolean persistent, 
			BigDecimal opportunityDiscRevenue, String gppNumber, java.sql.Date decisionFinalDt, java.sql.Date regExpiredDt, Long regTypeCde, String prevRequestNumber, String cmr, boolean attention, boolean parity, boolean ivr, boolean sectorFlag, String accountChecks, String updatedBy, 
			Long histId, Timestamp histChangeTs, String doclink) {

		super(comments, sentToBpmTs, expireType, gppFocalpoint, custId, requestId, submissionId, inGppFlag, distributorCde, distributorContactName, distributorContactEmail, vmwareFlag, proposedHw, applicationsToInstall, enduserInstallDt, 
			  opportunityListPrice, sellExclusiveFlag, opportunityStatusCde, dealRegNumber, createdTs, updatedTs, persistent, opportunityDiscRevenue, gppNumber, decisionFinalDt, regExpiredDt, regTypeCde, prevRequestNumber, cmr, 
			  attention, parity, ivr, sectorFlag, accountChecks, updatedBy, doclink);
		
		this.histId = histId;
		// Stored separately from the value passed to super; getUpdatedBy and setUpdatedBy in this
		// class work only on this field.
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
