/*
 * Tracks one submission's export state: its request id, program id, whether it has been processed
 * in BPM, a record status string, and timestamps for the Notes update and the send to BPM. It
 * defines no equals, hashCode or toString of its own, so those come from its superclass chain
 * rather than from any of these fields. The parameterized constructor sets every field and the
 * inherited persistent flag; the default constructor leaves references null.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class ExportToNotesv2 extends GridCapableEntity implements Serializable {

    private static final Logger logger = Logger.getLogger(AccountCheck.class);

	private Long submissionId;
	private String requestId;
	private Long progId;
	private boolean processedInBpm;
	private String recordStatus;
	private Timestamp notesUpdateTs;
	private Timestamp sentToBpmTs;
	

	/**
	 * The Parameterized constructor.
	 * 
	 */
	public ExportToNotesv2(Long submissionId, String requestId, Long progId,
			boolean processedInBpm, String recordStatus,
			Timestamp notesUpdateTs, Timestamp sentToBpmTs, boolean persistent) {
		super();
		this.submissionId = submissionId;
		this.requestId = requestId;
		this.progId = progId;
		// processedInBpm is a primitive, so it can never be null and stays false after the default
		// constructor.
		this.processedInBpm = processedInBpm;
		this.recordStatus = recordStatus;
		this.notesUpdateTs = notesUpdateTs;
		this.sentToBpmTs = sentToBpmTs;
		// The persistent flag is handed to the setter inherited from GridCapableEntity instead of
		// being kept in a field here.
		this.setPersistent(persistent);
	}

	/**
	 * The default constructor.
	 * 
	 */
	public ExportToNotesv2() {
		super();
	}

	public Long getSubmissionId() {
		return submissionId;
	}

	public void setSubmissionId(Long submissionId) {
		this.submissionId = submissionId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public Long getProgId() {
		return progId;
	}

	public void setProgId(Long progId) {
		this.progId = progId;
	}

	/**
	 * Returns the primitive flag directly; the getter uses the get prefix rather than is.
	 */
	public boolean getProcessedInBpm() {
		return processedInBpm;
	}

	public void setProcessedInBpm(boolean processedInBpm) {
		this.processedInBpm = processedInBpm;
	}

	public String getRecordStatus() {
		return recordStatus;
	}

	/**
	 * Any string is accepted as the status; nothing here restricts it to a set of values.
	 */
	public void setRecordStatus(String recordStatus) {
		this.recordStatus = recordStatus;
	}

	public Timestamp getNotesUpdateTs() {
		return notesUpdateTs;
	}

	public void setNotesUpdateTs(Timestamp notesUpdateTs) {
		this.notesUpdateTs = notesUpdateTs;
	}


	public Timestamp getSentToBpmTs() {
		return sentToBpmTs;
	}

	public void setSentToBpmTs(Timestamp sentToBpmTs) {
		this.sentToBpmTs = sentToBpmTs;
	}
	
}
