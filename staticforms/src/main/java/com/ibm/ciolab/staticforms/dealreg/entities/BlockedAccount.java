/*
 * Represents a block placed on a customer account under a program. It keeps the customer and
 * partner names, the program id and name, an expiry timestamp, an active flag and who last updated
 * it and when. All fields are plain values behind getters and setters. Equality and hashing go
 * through getBlockedAcctId, so the primary-key id alone decides identity. The full constructor
 * passes a persistent flag to the inherited setPersistent.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class BlockedAccount extends GridCapableEntity implements Serializable {
	
	private static final Logger logger = Logger.getLogger(BlockedAccount.class);
	
	/**
	 * Copies all ten values unchecked; active is a primitive here, so a caller must always choose
	 * true or false.
	 */
	public BlockedAccount(Long blockedAcctId, Long customerId, String customerName,
			String businessPartner, Long programId, String programName, Timestamp expirationTs,
			boolean active, Timestamp updatedTs, String updatedBy, boolean persistent) {
		super();
		this.blockedAcctId = blockedAcctId;
		this.customerId = customerId;
		this.customerName = customerName;
		this.businessPartner = businessPartner;
		this.programId = programId;
		this.programName = programName;
		this.expirationTs = expirationTs;
		this.active = active;
		this.updatedTs = updatedTs;
		this.updatedBy = updatedBy;
		this.setPersistent(persistent);
	}

	/**
	 * Leaves every object field null and active false until the setters run.
	 */
	public BlockedAccount() {
		super();
	}
	
	/**
	 * Has no same-reference shortcut and reads the id through getters; a null or
	 * non-BlockedAccount argument fails instanceof and returns false, and two null ids compare
	 * equal.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof BlockedAccount) {
			final BlockedAccount other = (BlockedAccount) obj;
			return 
			new EqualsBuilder()
			.append(getBlockedAcctId(), other.getBlockedAcctId())
			.isEquals();
		} 
		else {
			return false;
		}
	}

	/**
	 * Hashes the same getter value as equals, so equal blocks share a hash, for example id 4 gives
	 * 17*37+4 = 633.
	 */
	@Override
	public int hashCode() {
		return 
		new HashCodeBuilder(17, 37)
			.append(getBlockedAcctId())
			.toHashCode();
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	
	// Primary Key
	private Long blockedAcctId;
	
	// Customers
	private Long customerId;
	private String customerName;
	private String businessPartner;
	private Long programId;
	private String programName;

	// Blocked Account Data
	private Timestamp expirationTs;
	/**
	 * A primitive boolean, so a block created with the no-argument constructor starts as false,
	 * not unknown.
	 */
	private boolean active;
	private Timestamp updatedTs;   
	private String updatedBy;
   
	public Long getBlockedAcctId() {
		return blockedAcctId;
	}

	public void setBlockedAcctId(Long blockedAcctId) {
		this.blockedAcctId = blockedAcctId;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getBusinessPartner() {
		return businessPartner;
	}

	public void setBusinessPartner(String businessPartner) {
		this.businessPartner = businessPartner;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Timestamp getExpirationTs() {
		return expirationTs;
	}

	public void setExpirationTs(Timestamp expirationTs) {
		this.expirationTs = expirationTs;
	}

	/**
	 * Returns the primitive flag under a get prefix rather than is, so code that looks up boolean
	 * accessors by name must use getActive.
	 */
	public boolean getActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Timestamp getUpdatedTs() {
		return updatedTs;
	}

	public void setUpdatedTs(Timestamp updatedTs) {
		this.updatedTs = updatedTs;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}
}
