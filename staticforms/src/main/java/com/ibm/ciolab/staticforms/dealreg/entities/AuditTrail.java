/*
 * Records one audit entry for a request: the activity, the acting user and role, comments and
 * response, expiry data, and linked submission, task, process and email ids. All fields are plain
 * values behind getters and setters. The long constructor fills only part of them and the rest
 * keep their Java defaults until set. Equality and hashing use only the int audittrailId, so
 * entries that were never given an id all compare equal.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class AuditTrail extends GridCapableEntity implements Serializable {

	private static final Logger logger = Logger.getLogger(AuditTrail.class);

	public java.sql.Timestamp getCreatedTs() {
		return createdTs;
	}

	public void setCreatedTs(java.sql.Timestamp createdTs) {
		this.createdTs = createdTs;
	}

	/**
	 * Sets fourteen fields and leaves registrationId, regTypeCde, updatedBy, expireType,
	 * emailAddress, taskName, reasonCode and both timestamps at null or 0. Unlike the other
	 * entities it takes no persistent flag, so it never calls setPersistent.
	 */
	public AuditTrail(
			int audittrailId,
			String requestId,
			String activity,
			String userId,
			String role,
			String comments,
			String response,
			Date regExpiredDate,
			long submissionId,
			String prevRequestNumber,			
			String cmr,
			long taskId,
			long processId,
			long emailId
			) {
		super();
		this.audittrailId = audittrailId;
		this.requestId = requestId;
		this.activity = activity;
		this.userId = userId;
		this.role = role;
		this.comments = comments;
		this.response = response;
		this.regExpiredDate = regExpiredDate;
		this.submissionId = submissionId;
		this.prevRequestNumber = prevRequestNumber;
		this.cmr = cmr;
		this.taskId = taskId;
		this.processId = processId;
		this.emailId = emailId;
	}


	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public long getProcessId() {
		return processId;
	}

	public void setProcessId(long processId) {
		this.processId = processId;
	}

	public long getEmailId() {
		return emailId;
	}

	public void setEmailId(long emailId) {
		this.emailId = emailId;
	}

	/**
	 * A primitive int, so an entry built without an id holds 0 rather than null, and every such
	 * entry counts as equal to the others.
	 */
	private int audittrailId;
	private String requestId;
	private String activity;
	private String userId;
	private String role;
	private String comments;
	private String response;
	/**
	 * Typed as java.util.Date, while the created and updated values below are java.sql.Timestamp;
	 * callers set each one with its own type.
	 */
	private Date regExpiredDate;
	private long submissionId;
	private String registrationId;
	private int regTypeCde;
	private String prevRequestNumber;
	private String cmr;
	private String updatedBy;
	private String expireType;
	private String emailAddress;
	private String taskName;

	/**
	 * A primitive int that stays 0 unless setReasonCode is called, so 0 also stands for never set.
	 */
	private int reasonCode;
	private java.sql.Timestamp updatedTs;
	private java.sql.Timestamp createdTs;
	private long taskId;
	private long processId;
	private long emailId;


	public int getAudittrailId() {
		return audittrailId;
	}

	public void setAudittrailId(int audittrailId) {
		this.audittrailId = audittrailId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public Date getRegExpiredDate() {
		return regExpiredDate;
	}

	public void setRegExpiredDate(Date regExpiredDate) {
		this.regExpiredDate = regExpiredDate;
	}

	public long getSubmissionId() {
		return submissionId;
	}

	public void setSubmissionId(long submissionId) {
		this.submissionId = submissionId;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public int getRegTypeCde() {
		return regTypeCde;
	}

	public void setRegTypeCde(int regTypeCde) {
		this.regTypeCde = regTypeCde;
	}

	public String getPrevRequestNumber() {
		return prevRequestNumber;
	}

	public void setPrevRequestNumber(String prevRequestNumber) {
		this.prevRequestNumber = prevRequestNumber;
	}

	public String getCmr() {
		return cmr;
	}

	public void setCmr(String cmr) {
		this.cmr = cmr;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public String getExpireType() {
		return expireType;
	}

	public void setExpireType(String expireType) {
		this.expireType = expireType;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public int getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(int reasonCode) {
		this.reasonCode = reasonCode;
	}

	public java.sql.Timestamp getUpdatedTs() {
		return updatedTs;
	}

	public void setUpdatedTs(java.sql.Timestamp updatedTs) {
		this.updatedTs = updatedTs;
	}

	/**
	 * Leaves every object field null and every numeric field 0, including audittrailId, so the
	 * setters must supply the id before these entries can be told apart.
	 */
	public AuditTrail() {
		super();
	}


	/**
	 * Compares only audittrailId: entries with ids 7 and 7 are equal whatever their activity or
	 * comments, and two unset entries with id 0 are equal as well.
	 */
	public boolean equals( Object o ) {
		if (this == o) return true;
		if (!(o instanceof AuditTrail)) return false;

		AuditTrail other = (AuditTrail) o;

		return 
				new EqualsBuilder()
				.append(this.audittrailId, other.audittrailId)
				.isEquals();
	}

	/**
	 * Hashes the single int id to match equals; id 0 gives 17*37 = 629 and id 3 gives 632.
	 */
	public int hashCode() {
		return 
				new HashCodeBuilder(17, 37)
				.append(this.audittrailId)
				.toHashCode();
	}

	/**
	 * Lists every instance field by reflection, including those the constructor left null or 0.
	 */
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}



}
