/*
 * Represents one historical snapshot of an alternate-distributor request: the
 * OpportunityAltDistributor fields plus a history id, the changing user and the change time. The
 * constructor forwards the first twenty-five arguments to the parent in the same order and keeps
 * the last three itself. The setters let those three change afterwards, and HistSchemaInterface
 * lets callers read them alongside the inherited created and updated timestamps.
 */
package com.ibm.ciolab.dealreg.ui.hist.entities;

import com.ibm.ciolab.staticforms.dealreg.entities.OpportunityAltDistributor;

import java.sql.Date;
import java.sql.Timestamp;

public class OpportunityAltDistributorHist extends OpportunityAltDistributor implements HistSchemaInterface {
	private Long histId;
	private String updatedBy;
	private Timestamp histChangeTs;

	/**
	 * Many arguments share a type, such as the three rejected-tranship contact Strings or the Date
	 * values, so a swapped pair compiles and lands in the wrong field. The history values are not
	 * checked and may be null.
	 */
	public OpportunityAltDistributorHist(Long altDistReqId, Long submissionId, String requestId, Long progCde,
			Long primaryDistCde, String primartDistContactName, String primaryDistPhone, String primaryDistEmail,
			boolean reqToTranship, String transhipComments, String rejectedTranshipDistCntName,
			String rejectedTranshipDistCntPhone, String rejectedTranshipDistCntEmail, Long alternateDistributorCde,
			String justification, Date requestedRemovalDt, Long requestStatusCde, Date addedDt, Date removalDt,
			boolean sentToNotes, Timestamp sentToBpmTs, boolean migratedFromNotes, Timestamp createdTs,
			Timestamp updatedTs, boolean persistent, Long histId, String updatedBy, Timestamp histChangeTs) {

		super(altDistReqId, submissionId, requestId, progCde, primaryDistCde, primartDistContactName,
				primaryDistPhone, primaryDistEmail, reqToTranship, transhipComments, rejectedTranshipDistCntName,
				rejectedTranshipDistCntPhone, rejectedTranshipDistCntEmail, alternateDistributorCde, justification,
				requestedRemovalDt, requestStatusCde, addedDt, removalDt, sentToNotes, sentToBpmTs, migratedFromNotes,
				createdTs, updatedTs, persistent);

		this.histId = histId;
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
