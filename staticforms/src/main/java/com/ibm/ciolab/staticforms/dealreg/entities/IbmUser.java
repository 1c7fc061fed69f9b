/*
 * Holds one user record: a numeric id, an email address, and who created and last updated it and
 * when. Identity is userId alone, used by both equals and hashCode, so changing the email or audit
 * fields never changes whether two records match. The parameterized constructor sets every field
 * and the persistent flag inherited from GridCapableEntity; the default constructor leaves every
 * field null.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class IbmUser extends GridCapableEntity implements Serializable {

	private static final Logger logger = Logger.getLogger(IbmUser.class);

  private Long userId;
  private String emailAddr;
  private String createdBy;
  private String updatedBy;
  private Timestamp createdTs;
  private Timestamp updatedTs;

/**
 * The parameterized constructor.
 **/
public IbmUser(Long userId,String emailAddr,String createdBy,String updatedBy,Timestamp createdTs,Timestamp updatedTs,boolean persistent) {
      // No explicit super() is written, so Java runs the superclass no-argument constructor first.
      this.userId = userId;
      this.emailAddr = emailAddr;
      this.createdBy = createdBy;
      this.updatedBy = updatedBy;
      this.createdTs = createdTs;
      this.updatedTs = updatedTs;
      // The persistent flag has no field in this class; it goes to the setter inherited from
      // GridCapableEntity.
      this.setPersistent(persistent);
  }

	/**
	 * The default constructor.
	 **/
	public IbmUser() {
		super();
	}

  public Long getUserId() {
      return this.userId;
  }

  public void setUserId(Long newUserId) {
      this.userId = newUserId;
  }
  
  public String getEmailAddr() {
      return this.emailAddr;
  }

  /**
   * The address is stored as given; no format check or case change is made.
   */
  public void setEmailAddr(String newEmailAddr) {
      this.emailAddr = newEmailAddr;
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
	 * Override equals()
	 **/
	@Override
	public boolean equals(Object o) {

		if (this == o)
			return true;

		if (!(o instanceof IbmUser))
			return false;

		final IbmUser other = (IbmUser) o;
		// Only userId is compared; two records with null ids are equal, whatever their email
		// addresses.
		return new EqualsBuilder().append(this.userId, other.userId).isEquals();
	}

	/**
	 * Override hashcode()
	 **/
	@Override
	public int hashCode() {

		// Seeds 17 and multiplies by 37 before adding each value's hash; userId 7 gives
		// 17*37+7=636, and a null id gives 629.
		final HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(17, 37);
		// Hashes the same single field that equals compares, so equal users always hash alike.
		return hashCodeBuilder.append(this.userId).toHashCode();
	}

	/**
	 * Override toString()
	 **/
	@Override
	public String toString() {

		// Prints all instance fields by reflection, including the email address and audit fields.
		return ToStringBuilder.reflectionToString(this);
	}
}
