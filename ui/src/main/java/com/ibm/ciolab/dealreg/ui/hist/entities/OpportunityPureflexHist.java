/*
 * Extends the OpportunityPureflex entity with three extra values (a histId, an updatedBy user and
 * a histChangeTs timestamp) and exposes them through getters and setters. The single constructor
 * forwards every base argument to the superclass and keeps the three extra values in fields of its
 * own. There is no no-argument constructor, so every instance is built with the full positional
 * list.
 */
package com.ibm.ciolab.dealreg.ui.hist.entities;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class OpportunityPureflexHist extends com.ibm.ciolab.staticforms.dealreg.entities.OpportunityPureflex implements HistSchemaInterface {
	/**
	 * Serialization version identifier; changing it makes instances serialized under the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 5584562952131550497L;
	private Long histId;
	private String updatedBy;
	private Timestamp histChangeTs;

	/**
	 * Arguments are positional and many share a type (String, boolean, Long), so swapping two of
	 * them still compiles but fills the wrong fields. histId and histChangeTs sit between
	 * updatedBy and doclink in this list, even though super never receives them.
	 */
	public OpportunityPureflexHist(String comments, java.sql.Timestamp sentToBpmTs, java.lang.String expireType, String gppFocalpoint, String proposedHw, Long custId, String requestId,
								   Long submissionId, boolean inGppFlag, String gppNumber, Long distributorCde, String distributorContactName, String distributorContactEmail, String applicationsToInstall, java.sql.Date enduserInstallDt,
								   BigDecimal opportunityListPrice, BigDecimal opportunityDiscRevenue, boolean sellExclusiveFlag, Long opportunityStatusCde, String dealRegNumber, boolean isvFlag, boolean isvInstalledFlag, boolean dataManagedFlag,
								   java.sql.Timestamp createdTs, java.sql.Timestamp updatedTs, boolean persistent, java.sql.Date decisionFinalDt, java.sql.Date regExpiredDt, Long regTypeCde, String prevRequestNumber, String cmr, boolean attention, boolean parity, boolean ivr, boolean sectorFlag, String accountChecks, String updatedBy, 
								   Long histId, Timestamp histChangeTs, String doclink) {
		super(comments, sentToBpmTs, expireType, gppFocalpoint, proposedHw, custId, requestId, submissionId, inGppFlag, gppNumber, distributorCde, distributorContactName, distributorContactEmail, applicationsToInstall, enduserInstallDt, 
			  opportunityListPrice, opportunityDiscRevenue, sellExclusiveFlag, opportunityStatusCde, dealRegNumber, isvFlag, isvInstalledFlag, dataManagedFlag, createdTs, updatedTs, persistent, decisionFinalDt, regExpiredDt, regTypeCde, prevRequestNumber, cmr, 
			  attention, parity, ivr, sectorFlag, accountChecks, updatedBy, doclink);
		
		this.histId = histId;
		// updatedBy goes both to super and to this field; getUpdatedBy and setUpdatedBy here read
		// and write only this field.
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
