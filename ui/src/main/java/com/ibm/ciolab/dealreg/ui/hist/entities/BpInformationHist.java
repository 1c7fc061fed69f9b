/*
 * Holds one historical snapshot of business partner information. It carries every BpInformation
 * field plus a history id, the user who made the change and the time of that change, and exposes
 * them through HistSchemaInterface. The created and updated timestamps that the interface asks for
 * come from the parent's getters.
 */
package com.ibm.ciolab.dealreg.ui.hist.entities;

import com.ibm.ciolab.staticforms.dealreg.entities.BpInformation;

import java.sql.Timestamp;

public class BpInformationHist extends BpInformation implements HistSchemaInterface {
	private static final long serialVersionUID = 495284778579683416L;
	private Long histId;
	private String updatedBy;
	private Timestamp histChangeTs;

	/**
	 * Arguments up to persistent go to the parent by position, and many of them are neighbouring
	 * Strings, so swapping two would still compile but put data in the wrong field. The three
	 * trailing history values are stored as given, null included.
	 */
	public BpInformationHist(String auxLocId, Long submissionId, String bpLegalName, String bpDbaName,
			String bpContactName, String bpContactPhone, String bpContactEmail, String altBpContactName,
			String altBpContactPhone, String altBpContactEmail, String bpLocationid, String bpCeid, Timestamp createdTs,
			Timestamp updatedTs, boolean persistent, Long histId, String updatedBy, Timestamp histChangeTs) {
		super(auxLocId, submissionId, bpLegalName, bpDbaName, bpContactName, bpContactPhone, bpContactEmail,
				altBpContactName, altBpContactPhone, altBpContactEmail, bpLocationid, bpCeid, createdTs, updatedTs,
				persistent);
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
	public Timestamp getHistChangeTs() {
		return histChangeTs;
	}

	public void setHistChangeTs(Timestamp histChangeTs) {
		this.histChangeTs = histChangeTs;
	}
}
