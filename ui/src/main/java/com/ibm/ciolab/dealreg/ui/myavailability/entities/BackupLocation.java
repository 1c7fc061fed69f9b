/*
 * Serializable holder pairing a location name with a backup's email address.
 */
package com.ibm.ciolab.dealreg.ui.myavailability.entities;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class BackupLocation implements Serializable{
	
	private static final long serialVersionUID = 5259594172672047586L;
	private String location;
	private String backupEmailAddr;
	
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getBackupEmailAddr() {
		return backupEmailAddr;
	}
	public void setBackupEmailAddr(String backupEmailAddr) {
		this.backupEmailAddr = backupEmailAddr;
	}
	@Override
	public String toString(){
		// reflectionToString prints every field, so fields added later show up without changing
		// this method.
		return ToStringBuilder.reflectionToString(this);
	}	
}
