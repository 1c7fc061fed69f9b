package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * One reviewer's response on a request: who answered (emailAddr, roleName), on which task and
 * process, with the response, reason code and comments. requestId is a plain String, not a
 * reference to an Opportunity object.
 */
public class OpportunityRevOutcome extends GridCapableEntity implements Serializable {
	 
	private static final Logger logger = Logger.getLogger(OpportunityRevOutcome.class);
	  
	private Long reviewId;
	private String requestId;
	private String emailAddr;
	private String taskName;
	private String roleName;
	private String response;
	private Long reasonCode;
	private String comments;
	private Long taskId;
	private Long processId;
	private Timestamp createdTs;
	private Timestamp updatedTs;
	
	/**
	 * Arguments are positional. reviewId, reasonCode, taskId and processId are all Long, and most
	 * of the rest are String, so a swapped pair still compiles.
	 */
	public OpportunityRevOutcome(Long reviewId, String requestId, String emailAddr, String taskName, String roleName,
			String response, Long reasonCode, String comments, Long taskId, Long processId, 
			Timestamp createdTs, Timestamp updatedTs, boolean persistent) {
		
		this.reviewId = reviewId;
		this.requestId = requestId;
		this.emailAddr = emailAddr;
		this.taskName = taskName;
		this.roleName = roleName;
		this.response = response;
		this.reasonCode = reasonCode;
		this.comments = comments;
		this.taskId = taskId;
		this.processId = processId;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		// Passes the persistent flag on to GridCapableEntity, as the other entities here do.
		setPersistent(persistent);
	}

	/** 
	 * minimal constructor.
	 */
	public OpportunityRevOutcome () { }

	/** 
	 * @return the reviewId
	 */
	public Long getReviewId() {
		return reviewId;
	}

	/** 
	 * @param newReviewId the reviewId to set
	 */
	public void setReviewId(Long newReviewId) {
		this.reviewId = newReviewId;
	}

	/** 
	 * @return the requestId
	 */
	public String getRequestId() {
		return requestId;
	}

	/** 
	 * @param newRequestId the requestId to set
	 */
	public void setRequestId(String newRequestId) {
		this.requestId = newRequestId;
	}

	/** 
	 * @return the emailAddr
	 */
	public String getEmailAddr() {
		return emailAddr;
	}

	/** 
	 * @param newEmailAddr the emailAddr to set
	 */
	public void setEmailAddr(String newEmailAddr) {
		this.emailAddr = newEmailAddr;
	}

	/** 
	 * @return the taskName
	 */
	public String getTaskName() {
		return taskName;
	}

	/** 
	 * @param newTaskName the taskName to set
	 */
	public void setTaskName(String newTaskName) {
		this.taskName = newTaskName;
	}

	/** 
	 * @return the roleName
	 */
	public String getRoleName() {
		return roleName;
	}

	/** 
	 * @param newRoleName the roleName to set
	 */
	public void setRoleName(String newRoleName) {
		this.roleName = newRoleName;
	}

	/** 
	 * @return the response
	 */
	public String getResponse() {
		return response;
	}

	/** 
	 * @param newResponse the response to set
	 */
	public void setResponse(String newResponse) {
		this.response = newResponse;
	}

	/** 
	 * @return the reasonCode
	 */
	public Long getReasonCode() {
		return reasonCode;
	}

	/** 
	 * @param newReasonCode the reasonCode to set
	 */
	public void setReasonCode(Long newReasonCode) {
		this.reasonCode = newReasonCode;
	}

	/** 
	 * @return the comments
	 */
	public String getComments() {
		return comments;
	}

	/** 
	 * @param newComments the comments to set
	 */
	public void setComments(String newComments) {
		this.comments = newComments;
	}

	/** 
	 * @return the taskId
	 */
	public Long getTaskId() {
		return taskId;
	}

	/** 
	 * @param newTaskId the taskId to set
	 */
	public void setTaskId(Long newTaskId) {
		this.taskId = newTaskId;
	}

	/** 
	 * @return the processId
	 */
	public Long getProcessId() {
		return processId;
	}

	/** 
	 * @param newProcessId the processId to set
	 */
	public void setProcessId(Long newProcessId) {
		this.processId = newProcessId;
	}

	/** 
	 * @return the createdTs
	 */
	public Timestamp getCreatedTs() {
		return createdTs;
	}

	/** 
	 * @param newCreatedTs the createdTs to set
	 */
	public void setCreatedTs(Timestamp newCreatedTs) {
		this.createdTs = newCreatedTs;
	}

	/** 
	 * @return the updatedTs
	 */
	public Timestamp getUpdatedTs() {
		return updatedTs;
	}

	/** 
	 * @param newUpdatedTs the updatedTs to set
	 */
	public void setUpdatedTs(Timestamp newUpdatedTs) {
		this.updatedTs = newUpdatedTs;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof OpportunityRevOutcome)) {
			return false;
		}
		OpportunityRevOutcome other = (OpportunityRevOutcome) object;
		// Identity is reviewId alone, so response, comments and timestamps do not affect equality.
		// Two instances with a null reviewId compare equal.
		return new EqualsBuilder().append(this.reviewId, other.reviewId).isEquals();
	}

	@Override
	public int hashCode() {
		
		HashCodeBuilder builder = new HashCodeBuilder(17,37);
		
		// Hashes the same single field as equals, so changing reviewId while the object is held in
		// a hash set or used as a map key leaves it unreachable there.
		return builder.append(this.reviewId).toHashCode();
	}

	@Override
	public String toString() {
		// Reflection output includes emailAddr and comments in full, along with every other
		// instance field.
		return ToStringBuilder.reflectionToString(this);
	}

	
}
