/*
 * Flat, serializable record of one row from the availability queries: a reviewer's absence paired
 * with at most one backup, brand and location. The full constructor derives status from the two
 * timestamps. Setters only store values, so changing publishedTs or deactivatedTs later does not
 * recompute status. sourceTable is not set by any constructor; UserAvailabilityQueryMapper.map
 * sets it after building the object. The no-arg constructor leaves every field null, status
 * included.
 */
package com.ibm.ciolab.dealreg.ui.myavailability.entities;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class UserAvailabilityInternal implements Serializable{
	
	private static final long serialVersionUID = -642979885288195973L;
	
	/**
	 * UNACTIVATED means not yet published. ACTIVATED means published and not deactivated.
	 * DEACTIVATED means both timestamps are set.
	 */
	public enum UserAvailabilityStatus {UNACTIVATED, ACTIVATED, DEACTIVATED}
	
	private static final Logger logger = Logger.getLogger(UserAvailabilityInternal.class);
	private String reviewer;
	private String backup;
	private Date outOfficeStartDt;
	private Date outOfficeEndDt;
	private Timestamp publishedTs;
	private Timestamp deactivatedTs;
	private String backupBrand;
	private String backupLocation;
	private Boolean federal;
	private Long userTimeoffId;
	/**
	 * Holds a state id or a country id, and sourceTable tells which. It is null for rows without a
	 * backup.
	 */
	private Long locationPk;
	private Timestamp updatedTs;
	private UserAvailabilityStatus status;
	private UserLocation.SourceTable sourceTable;

	public Timestamp getUpdatedTs() {
		return updatedTs;
	}

	public void setUpdatedTs(Timestamp updatedTs) {
		this.updatedTs = updatedTs;
	}

	/**
	 * Four String, three Timestamp and several Long parameters sit side by side. Swapping two of
	 * the same type still compiles, so callers must keep this exact order.
	 */
	public UserAvailabilityInternal(
			String reviewer, 
			String backup, 
			Date outOfficeStartDt, 
			Date outOfficeEndDt,
			Timestamp publishedTs,
			Timestamp deactivatedTs,
			String backupBrand,
			String backupLocation,
			Boolean federal,
			Long userTimeoffId,
			Long locationPk,
			Timestamp updatedTs
			){
		this.federal = federal;
		this.reviewer = reviewer;
		this.backup = backup;
		this.outOfficeStartDt = outOfficeStartDt;
		this.outOfficeEndDt = outOfficeEndDt;
		this.publishedTs = publishedTs;
		this.deactivatedTs = deactivatedTs;
		this.backupBrand = backupBrand;
		this.backupLocation = backupLocation;
		this.userTimeoffId = userTimeoffId;
		this.locationPk = locationPk;
		this.updatedTs =  updatedTs;
		// publishedTs is tested first, so publishedTs null with deactivatedTs set still gives
		// UNACTIVATED. Both set gives DEACTIVATED.
		if(publishedTs==null){
			this.status = UserAvailabilityStatus.UNACTIVATED;
		}else if(deactivatedTs==null){
			this.status = UserAvailabilityStatus.ACTIVATED;
		}else{
			this.status = UserAvailabilityStatus.DEACTIVATED;
		}
	}
	
	/**
	 * Leaves status null as well as every other field, unlike the full constructor.
	 */
	public UserAvailabilityInternal(){
		
	}
	
	public UserLocation.SourceTable getSourceTable() {
		return sourceTable;
	}

	public void setSourceTable(UserLocation.SourceTable sourceTable) {
		this.sourceTable = sourceTable;
	}

	public Long getLocationPk() {
		return locationPk;
	}

	public void setLocationPk(Long locationPk) {
		this.locationPk = locationPk;
	}

	public Long getUserTimeoffId() {
		return userTimeoffId;
	}

	public void setUserTimeoffId(Long userTimeoffId) {
		this.userTimeoffId = userTimeoffId;
	}

	public String getBackupBrand() {
		return backupBrand;
	}

	public void setBackupBrand(String backupBrand) {
		this.backupBrand = backupBrand;
	}

	public String getBackupLocation() {
		return backupLocation;
	}

	public void setBackupLocation(String backupLocation) {
		this.backupLocation = backupLocation;
	}
	public Boolean getFederal() {
		return federal;
	}

	public void setFederal(Boolean federal) {
		this.federal = federal;
	}

	public String getReviewer() {
		return reviewer;
	}
	public void setReviewer(String reviewer) {
		this.reviewer = reviewer;
	}
	public String getBackup() {
		return backup;
	}
	public void setBackup(String backup) {
		this.backup = backup;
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
		return ToStringBuilder.reflectionToString(this);
	}

	public UserAvailabilityStatus getStatus() {
		return status;
	}

	/**
	 * Overrides the derived status directly, with no check against the timestamps.
	 */
	public void setStatus(UserAvailabilityStatus status) {
		this.status = status;
	}	
}
