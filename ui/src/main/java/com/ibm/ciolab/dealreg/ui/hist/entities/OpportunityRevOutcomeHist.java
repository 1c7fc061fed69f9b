/*
 * Extends OpportunityRevOutcome with a histId, an updatedBy user and a histChangeTs, each with a
 * getter and setter. Unlike the other entities in this package, the base constructor here takes no
 * updatedBy, so that value lives only in this class's field.
 */
package com.ibm.ciolab.dealreg.ui.hist.entities;

import java.sql.Timestamp;

public class OpportunityRevOutcomeHist extends com.ibm.ciolab.staticforms.dealreg.entities.OpportunityRevOutcome implements HistSchemaInterface {
	private static final long serialVersionUID = -7764524208462152492L;
	private Long histId;
	private String updatedBy;
	private Timestamp histChangeTs;

	/**
	 * updatedBy follows histId here rather than preceding it, so callers building several of these
	 * entities must not reuse another class's argument order.
	 */
	public OpportunityRevOutcomeHist(Long reviewId, String requestId, String emailAddr, String taskName, String roleName, String response, Long reasonCode, String comments, Long taskId,									 
									 Long processId, java.sql.Timestamp createdTs, java.sql.Timestamp updatedTs, boolean persistent, 
								     Long histId, String updatedBy, Timestamp histChangeTs) {

		super(reviewId, requestId, emailAddr, taskName, roleName, response, reasonCode, comments, taskId, processId, createdTs, updatedTs, persistent);
		this.histId = histId;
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
		// Returns the stored Timestamp reference itself; Timestamp is mutable, so a caller calling
		// setTime on it alters this entity too.
		return histChangeTs;
	}

	/**
	 * @param histChangeTs the histChangeTs to set
	 */
	public void setHistChangeTs(Timestamp histChangeTs) {
		this.histChangeTs = histChangeTs;
	}	
}
