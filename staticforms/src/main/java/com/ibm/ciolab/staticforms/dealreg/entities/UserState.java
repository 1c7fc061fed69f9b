/*
 * Holds a pairing of a user-program id with a state id, plus creation and update timestamps, built
 * on the persistence base class. The two ids together act as a composite key for equals and
 * hashCode.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class UserState extends GridCapableEntity implements Serializable {
	
	private static final Logger logger = Logger.getLogger(UserState.class);
	
	private Long userPrgId;
	private Long stateId;
	private Timestamp createdTs;
	private Timestamp updatedTs;
	
	/**
	 * Sets both ids and both timestamps, and forwards the persistent flag to the inherited
	 * setPersistent.
	 */
	public UserState(Long userPrgId, Long stateId, Timestamp createdTs, Timestamp updatedTs, boolean persistent) {
		this.userPrgId = userPrgId;
		this.stateId = stateId;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		this.setPersistent(persistent);
	}
	
	public UserState() {}

	public Long getUserPrgId() {
		return this.userPrgId;
	}
	
	public void setUserPrgId(Long newUserPrgId) {
		this.userPrgId = newUserPrgId;
	}

	public Long getStateId() {
		return this.stateId;
	}
	
	public void setStateId(Long newStateId) {
		this.stateId = newStateId;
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
	 * Both ids must match. The pair (userPrgId 5, stateId 7) equals another (5, 7) even when its
	 * timestamps differ, but it does not equal (5, 8).
	 */
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof UserState)) {
			return false;
		}
		UserState other = (UserState) object;
		return new EqualsBuilder().append(this.userPrgId, other.userPrgId).append(this.stateId, other.stateId).isEquals();
	}
	
	/**
	 * Appends the ids in the same order as equals, so equal pairs hash alike. Changing either id
	 * while the record is stored in a hashed collection loses the entry.
	 */
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder(17, 37);
		return builder.append(this.userPrgId).append(this.stateId).toHashCode();
	}
	
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
