/*
 * Holds a record assigning a role to a user, carrying the user's email address and role name
 * alongside the ids and creation and update audit fields, built on the persistence base class.
 * Equality and hashing rest on userRoleId alone.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class UserRole extends GridCapableEntity implements Serializable {
	
	private static final Logger logger = Logger.getLogger(UserRole.class);
	
	private String emailAddr;
	private String roleName;
	private Long userRoleId;
	private Long userId;
	private Long roleId;
	private String createdBy;
	private String updatedBy;
	private Timestamp createdTs;
	private Timestamp updatedTs;
	
	/**
	 * Sets every field and forwards the persistent flag to the inherited setPersistent, letting a
	 * loader build an instance already marked as stored.
	 */
	public UserRole(String emailAddr, String roleName, Long userRoleId, Long userId, Long roleId, String createdBy, String updatedBy, Timestamp createdTs, Timestamp updatedTs, boolean persistent) {
		this.emailAddr = emailAddr;
		this.roleName = roleName;
		this.userRoleId = userRoleId;
		this.userId = userId;
		this.roleId = roleId;
		this.createdBy = createdBy;
		this.updatedBy = updatedBy;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		this.setPersistent(persistent);
	}
	
	/**
	 * Leaves all fields null until the setters fill them.
	 */
	public UserRole() {}

	public String getEmailAddr() {
		return this.emailAddr;
	}
	
	public void setEmailAddr(String emailAddr) {
		this.emailAddr = emailAddr;
	}

	public String getRoleName() {
		return this.roleName;
	}
	
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public Long getUserRoleId() {
		return this.userRoleId;
	}
	
	public void setUserRoleId(Long newUserRoleId) {
		this.userRoleId = newUserRoleId;
	}

	public Long getUserId() {
		return this.userId;
	}
	
	public void setUserId(Long newUserId) {
		this.userId = newUserId;
	}

	public Long getRoleId() {
		return this.roleId;
	}
	
	public void setRoleId(Long newRoleId) {
		this.roleId = newRoleId;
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
	 * Only userRoleId counts. Records with userRoleId 4 match even if emailAddr or roleName
	 * differ, and two records whose userRoleId is null match each other.
	 */
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof UserRole)) {
			return false;
		}
		UserRole other = (UserRole) object;
		return new EqualsBuilder().append(this.userRoleId, other.userRoleId).isEquals();
	}
	
	/**
	 * Starts from seeds 17 and 37 and adds only the field that equals uses, so equal records hash
	 * alike. Changing userRoleId after inserting the record into a hashed collection loses the
	 * entry.
	 */
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder(17, 37);
		return builder.append(this.userRoleId).toHashCode();
	}
	
	/**
	 * Lists the instance fields by reflection, so new fields appear without edits here. The static
	 * logger is left out.
	 */
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
