/*
 * Serializable group for one time-off record: a brand and the backup locations under it.
 */
package com.ibm.ciolab.dealreg.ui.myavailability.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class BackupProgram implements Serializable{
	
	private static final long serialVersionUID = -642979885288195973L;
	private static final Logger logger = Logger.getLogger(BackupProgram.class);
	private Long userTimeoffId;
	private String brand;
	/**
	 * The list starts empty, so the getter returns a non-null list unless a caller passes null to
	 * the setter. The getter hands back the live list, so callers may add to it directly.
	 */
	private List<BackupLocation> backupLocations = new ArrayList<BackupLocation>();
	
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public Long getUserTimeoffId() {
		return userTimeoffId;
	}
	public void setUserTimeoffId(Long userTimeoffId) {
		this.userTimeoffId = userTimeoffId;
	}
	public List<BackupLocation> getBackupLocations() {
		return backupLocations;
	}
	public void setBackupLocations(List<BackupLocation> backupLocations) {
		this.backupLocations = backupLocations;
	}
	@Override
	public String toString(){
		return ToStringBuilder.reflectionToString(this);
	}	
}
