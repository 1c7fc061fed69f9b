/*
 * Serializable value object holding one account-check customer row: end user name, client id,
 * account owner, brand, expiration time, exclusivity and registration number. The query mapper
 * fills it through the setters, and the service returns a collection of them.
 */
package com.ibm.ciolab.dealreg.ui.accountcheck.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value Object for find an accountcheck
 */
public class AccountCheckCustomer implements Serializable {
	/**
	 * Serial version identifier
	 */
	private static final long serialVersionUID = 5259594172672047586L;
	private String endUserName;
	private String clientId;
	private String accountOwner;
	private String brand;
	/**
	 * Kept as java.sql.Timestamp, exactly as the mapper reads it with getTimestamp.
	 */
	private Timestamp expirationTs;
	/**
	 * A primitive, so it defaults to false and can never hold null, unlike the other fields.
	 */
	private boolean exclusive;
	private String registration;
	public String getEndUserName() {
		return endUserName;
	}
	public void setEndUserName(String endUserName) {
		this.endUserName = endUserName;
	}
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public String getAccountOwner() {
		return accountOwner;
	}
	public void setAccountOwner(String accountOwner) {
		this.accountOwner = accountOwner;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public Timestamp getExpirationTs() {
		return expirationTs;
	}
	public void setExpirationTs(Timestamp expirationTs) {
		this.expirationTs = expirationTs;
	}
	public boolean getExclusive() {
		return exclusive;
	}
	public void setExclusive(boolean exclusive) {
		this.exclusive = exclusive;
	}
	public String getRegistration() {
		return registration;
	}
	public void setRegistration(String registration) {
		this.registration = registration;
	}
	

	/**
	 * Output is built by reflection, so any field added later shows up without changing this
	 * method.
	 */
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
