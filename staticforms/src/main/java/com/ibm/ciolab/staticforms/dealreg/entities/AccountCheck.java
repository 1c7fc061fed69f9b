/*
 * Holds one account-check record: an id, a name, and who created and last updated it and when,
 * each kept as a plain field behind a getter and setter. Identity rests on actCheckId alone, so
 * equals and hashCode agree only while that id stays unchanged.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class AccountCheck extends GridCapableEntity implements Serializable {

  private static final Logger logger = Logger.getLogger(AccountCheck.class);

  /**
   * Stores every argument as given without checks, so null values are kept, and passes the
   * persistent flag to the inherited setPersistent.
   */
  public AccountCheck(Long actCheckId, String accountCheckName, String createdBy, String updatedBy, 
      Timestamp createdTs, Timestamp updatedTs, boolean persistent) {
    super();
    this.actCheckId = actCheckId;
    this.accountCheckName = accountCheckName;
    this.createdBy = createdBy;
    this.updatedBy = updatedBy;
    this.createdTs = createdTs;
    this.updatedTs = updatedTs;
    this.setPersistent(persistent);
  }

  public AccountCheck() {
    super();
  }

  private Long actCheckId;
  private String accountCheckName;
  private String createdBy;
  private String updatedBy;
  private java.sql.Timestamp createdTs;
  private java.sql.Timestamp updatedTs;


  public Long getActCheckId() {
    return actCheckId;
  }

  public void setActCheckId(Long newActCheckId ) {
    this.actCheckId = newActCheckId;
  }

  public String getAccountCheckName() {
    return accountCheckName;
  }

  public void setAccountCheckName(String newAccountCheckName ) {
    this.accountCheckName = newAccountCheckName;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(String newCreatedBy ) {
    this.createdBy = newCreatedBy;
  }

  public String getUpdatedBy() {
    return updatedBy;
  }

  public void setUpdatedBy(String newUpdatedBy ) {
    this.updatedBy = newUpdatedBy;
  }

  public java.sql.Timestamp getCreatedTs() {
    return createdTs;
  }

  public void setCreatedTs(java.sql.Timestamp newCreatedTs ) {
    this.createdTs = newCreatedTs;
  }

  public java.sql.Timestamp getUpdatedTs() {
    return updatedTs;
  }

  public void setUpdatedTs(java.sql.Timestamp newUpdatedTs ) {
    this.updatedTs = newUpdatedTs;
  }


  /**
   * Compares only actCheckId, so two checks with the same id but different names are equal; two
   * null ids also match, because EqualsBuilder treats a null pair as equal.
   */
  public boolean equals( Object o ) {
    if (this == o) return true;
    if (!(o instanceof AccountCheck)) return false;

    AccountCheck other = (AccountCheck) o;

    return 
        new EqualsBuilder()
        .append(this.actCheckId, other.actCheckId)
        .isEquals();
  }

  /**
   * Hashes only actCheckId to match equals: id 5 gives 17*37+5 = 634 and a null id gives 629, so
   * changing the id while the object sits in a hash-based collection leaves it under its old hash.
   */
  public int hashCode() {
    return 
        new HashCodeBuilder(17, 37)
        .append(this.actCheckId)
        .toHashCode();
  }

  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }

}
