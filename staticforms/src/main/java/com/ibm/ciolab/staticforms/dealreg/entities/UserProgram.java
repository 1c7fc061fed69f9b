/*
 * Holds a record tying a user role to a program, with a federal flag, a backup user id and
 * creation and update audit fields, built on the persistence base class. Equality and hashing rest
 * on userPrgId alone, so the other fields never affect matching.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class UserProgram extends GridCapableEntity implements Serializable {
	
	private static final Logger logger = Logger.getLogger(UserProgram.class);
	
	private boolean federal;
	private Long backupUserId;
	private Long userPrgId;
	private Long userRoleId;
	private Long progId;
	private String createdBy;
	private String updatedBy;
	private Timestamp createdTs;
	private Timestamp updatedTs;
	
	/**
	 * Sets every field at once and forwards the persistent flag to the inherited setPersistent, so
	 * a loader can mark the record as already stored rather than new.
	 */
	public UserProgram(boolean federal, Long backupUserId, Long userPrgId, Long userRoleId, Long progId, String createdBy, String updatedBy, Timestamp createdTs, Timestamp updatedTs, boolean persistent) {
		this.federal = federal;
		this.backupUserId = backupUserId;
		this.userPrgId = userPrgId;
		this.userRoleId = userRoleId;
		this.progId = progId;
		this.createdBy = createdBy;
		this.updatedBy = updatedBy;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		this.setPersistent(persistent);
	}
	
	/**
	 * Leaves every reference field null and federal false until the setters fill them.
	 */
	public UserProgram() {}

	public boolean getFederal() {
		return this.federal;
	}
	
	public void setFederal(boolean federal) {
		this.federal = federal;
	}

	public Long getBackupUserId() {
		return this.backupUserId;
	}
	
	public void setBackupUserId(Long backupUserId) {
		this.backupUserId = backupUserId;
	}

	public Long getUserPrgId() {
		return this.userPrgId;
	}
	
	public void setUserPrgId(Long newUserPrgId) {
		this.userPrgId = newUserPrgId;
	}

	public Long getUserRoleId() {
		return this.userRoleId;
	}
	
	public void setUserRoleId(Long newUserRoleId) {
		this.userRoleId = newUserRoleId;
	}

	public Long getProgId() {
		return this.progId;
	}
	
	public void setProgId(Long newProgId) {
		this.progId = newProgId;
	}

	public String getCreatedBy() {
		return this.createdBy;
	}
	
	public void setCreatedBy(String newCreatedBy) {
		this.createdBy = newCreatedBy;
	}

	public String getUpdatedBy() {
		return this.updatedBy;
	}
	
	public void setUpdatedBy(String newUpdatedBy) {
		this.updatedBy = newUpdatedBy;
	}

	public Timestamp getCreatedTs() {
		return this.createdTs;
	}
	
	public void setCreatedTs(Timestamp newCreatedTs) {
		this.createdTs = newCreatedTs;
	}

	public Timestamp getUpdatedTs() {
		return this.updatedTs;
	}
	
	public void setUpdatedTs(Timestamp newUpdatedTs) {
		this.updatedTs = newUpdatedTs;
	}
	
	
	/**
	 * Only userPrgId counts. Records with userPrgId 9 are equal even if progId or federal differ,
	 * and two unsaved records whose userPrgId is still null also match, since EqualsBuilder treats
	 * two nulls as equal.
	 */
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof UserProgram)) {
			return false;
		}
		UserProgram other = (UserProgram) object;
		return new EqualsBuilder().append(this.userPrgId, other.userPrgId).isEquals();
	}
	
	/**
	 * Hashes the same single field that equals compares, so equal records hash alike. Changing
	 * userPrgId while the record sits in a HashSet or serves as a HashMap key leaves it
	 * unfindable.
	 */
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder(17, 37);
		return builder.append(this.userPrgId).toHashCode();
	}
	
	/**
	 * Prints the instance fields by reflection, so added fields show up without edits here.
	 */
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
