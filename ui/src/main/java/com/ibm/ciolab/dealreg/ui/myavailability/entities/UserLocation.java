package com.ibm.ciolab.dealreg.ui.myavailability.entities;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A location (state or country) that a user holds in one program. pk is the LU_STATE or
 * LU_COUNTRY id, as sourceTable says; the "Federal" pseudo-location has source NONE and no pk.
 */
public class UserLocation implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum SourceTable { LU_STATE, LU_COUNTRY, NONE }

	private Long programId;
	private String programName;
	private Long userId;
	private String emailAddr;
	private String location;
	private SourceTable sourceTable;
	private Long pk;

	public UserLocation() {
	}

	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public String getEmailAddr() {
		return emailAddr;
	}
	public void setEmailAddr(String emailAddr) {
		this.emailAddr = emailAddr;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public SourceTable getSourceTable() {
		return sourceTable;
	}
	public void setSourceTable(SourceTable sourceTable) {
		this.sourceTable = sourceTable;
	}
	public Long getPk() {
		return pk;
	}
	public void setPk(Long pk) {
		this.pk = pk;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
