/*
 * Serializable view of one out-of-office record: reviewer, absence dates, publish and deactivate
 * timestamps, and a list of backup programs. Each backup program holds its own backup locations,
 * forming a tree of UserAvailability, BackupProgram and BackupLocation. That tree can hold, for
 * one record, what the flat UserAvailabilityInternal carries one backup per row. All accessors
 * simply store and return fields.
 */
package com.ibm.ciolab.dealreg.ui.myavailability.entities;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class UserAvailability implements Serializable{
	
	private static final long serialVersionUID = -642979885288195973L;
	private static final Logger logger = Logger.getLogger(UserAvailability.class);
	private String reviewer;
	/**
	 * The start and end are java.sql.Date values holding a day. The published, deactivated and
	 * updated values are Timestamps carrying the time as well.
	 */
	private Date outOfficeStartDt;
	private Date outOfficeEndDt;
	private Timestamp publishedTs;
	private Timestamp deactivatedTs;
	private Long userTimeoffId;
	private Timestamp updatedTs;
	/**
	 * The list starts empty, and the getter returns the same list instance, so programs can be
	 * appended through it.
	 */
	private List<BackupProgram> backupPrograms = new ArrayList<BackupProgram>();
	
	public Timestamp getUpdatedTs() {
		return updatedTs;
	}
	public void setUpdatedTs(Timestamp updatedTs) {
		this.updatedTs = updatedTs;
	}
	public List<BackupProgram> getBackupPrograms() {
		return backupPrograms;
	}
	public void setBackupPrograms(List<BackupProgram> backupPrograms) {
		this.backupPrograms = backupPrograms;
	}
	public Long getUserTimeoffId() {
		return userTimeoffId;
	}
	public void setUserTimeoffId(Long userTimeoffId) {
		this.userTimeoffId = userTimeoffId;
	}
	public String getReviewer() {
		return reviewer;
	}
	public void setReviewer(String reviewer) {
		this.reviewer = reviewer;
	}
	public Date getOutOfficeStartDt() {
		return outOfficeStartDt;
	}
	public void setOutOfficeStartDt(Date outOfficeStartDt) {
		this.outOfficeStartDt = outOfficeStartDt;
	}
	public Date getOutOfficeEndDt() {
		return outOfficeEndDt;
	}
	public void setOutOfficeEndDt(Date outOfficeEndDt) {
		this.outOfficeEndDt = outOfficeEndDt;
	}
	public Timestamp getPublishedTs() {
		return publishedTs;
	}
	public void setPublishedTs(Timestamp publishedTs) {
		this.publishedTs = publishedTs;
	}
	public Timestamp getDeactivatedTs() {
		return deactivatedTs;
	}
	public void setDeactivatedTs(Timestamp deactivatedTs) {
		this.deactivatedTs = deactivatedTs;
	}
	
	@Override
	public String toString(){
		// Reflection prints the nested list too, and each BackupProgram and BackupLocation in it
		// prints its own fields the same way.
		return ToStringBuilder.reflectionToString(this);
	}	
}
