/*
 * Extends OpportunityRevAttachment with a histId, its own copy of updatedBy and a histChangeTs,
 * each readable and writable through accessors. The constructor passes the nine base values,
 * including the attachment bytes, to super and stores the remaining values here.
 */
package com.ibm.ciolab.dealreg.ui.hist.entities;

import java.sql.Timestamp;

public class OpportunityRevAttachmentHist extends com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevAttachment implements HistSchemaInterface {
	private static final long serialVersionUID = -2162785575380697329L;
	private Long histId;
	private String updatedBy;
	private Timestamp histChangeTs;

	/**
	 * histId and histChangeTs are the last two arguments and are object types, so null is
	 * accepted. The attachment array is handed to super as given and is not cloned here.
	 */
	public OpportunityRevAttachmentHist(Long revAttachmentId, Long reviewOutcomeId, String filename, byte[] attachment, java.sql.Timestamp createdTs, java.sql.Timestamp updatedTs, String createdBy, String updatedBy, boolean persistent, 
									    Long histId, Timestamp histChangeTs) {

		super(revAttachmentId, reviewOutcomeId, filename, attachment, createdTs, updatedTs, createdBy, updatedBy, persistent);
		this.histId = histId;
		// Kept here as well as passed to super; setUpdatedBy below changes only this copy.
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
