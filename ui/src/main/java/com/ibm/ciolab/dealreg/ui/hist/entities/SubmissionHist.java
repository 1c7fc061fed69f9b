/*
 * Extends Submission with a histId, a copy of updatedBy and a histChangeTs, each with a getter and
 * setter. The constructor forwards the ten base values to super and keeps the extra three here.
 */
package com.ibm.ciolab.dealreg.ui.hist.entities;

import java.sql.Timestamp;

public class SubmissionHist extends com.ibm.ciolab.staticforms.dealreg.entities.Submission implements HistSchemaInterface {
	private static final long serialVersionUID = 6918831683760420302L;
	private Long histId;
	private String updatedBy;
	private Timestamp histChangeTs;

	/**
	 * histId and histChangeTs are appended after persistent; both are object types, so null is
	 * accepted and stored unchanged.
	 */
	public SubmissionHist(Long submissionId, Long submissionStatusCde, java.sql.Timestamp createdTs, java.sql.Timestamp updatedTs, String createdBy, String updatedBy, String owner, Long localeId, String formName, boolean persistent, 
				          Long histId, Timestamp histChangeTs) {
		
		super(submissionId, submissionStatusCde, createdTs, updatedTs, createdBy, updatedBy, owner, localeId, formName, persistent);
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

	/**
	 * Writes only this class's field, not the value the base constructor received.
	 */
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
