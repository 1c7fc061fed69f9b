/*
 * Holds one user's time-off record: the first and last day of absence, plus timestamps for
 * publishing, deactivation, creation and update. It is a persistable entity built on the
 * GridCapableEntity base. Identity rests on userTimeoffId alone, because equals and hashCode both
 * read only that field. Two records with the same id therefore match even when their dates or
 * timestamps differ. toString prints the full field set by reflection.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class IbmUserTimeoff extends GridCapableEntity implements Serializable {
  private static final Logger logger = Logger.getLogger(IbmUserTimeoff.class);
  //------------------------------------------------------------------------//
  // Private member variables
  //------------------------------------------------------------------------//
  private Long userTimeoffId;
  private Long userId;
  /**
   * The start and end days use java.sql.Date, the JDBC type for a DATE column, while the audit
   * fields below use java.sql.Timestamp.
   */
  private Date outOfficeStartDt;
  private Date outOfficeEndDt;
  private Timestamp publishedTs;
  private Timestamp deactivatedTs;
  private Timestamp createdTs;
  private Timestamp updatedTs;
  //------------------------------------------------------------------------//
  // Constructor
  //------------------------------------------------------------------------//
  public IbmUserTimeoff(Long userTimeoffId, Long userId, Date outOfficeStartDt, Date outOfficeEndDt, Timestamp publishedTs, 
      Timestamp deactivatedTs, Timestamp createdTs, Timestamp updatedTs, boolean persistent) {
    // The full constructor copies every argument without checks, so nulls, or an end date earlier
    // than the start date, are stored as given.
    this.userTimeoffId = userTimeoffId;
    this.userId = userId;
    this.outOfficeStartDt = outOfficeStartDt;
    this.outOfficeEndDt = outOfficeEndDt;
    this.publishedTs = publishedTs;
    this.deactivatedTs = deactivatedTs;
    this.createdTs = createdTs;
    this.updatedTs = updatedTs;
    // The caller's persistent flag is handed to the base class setter after the fields are filled.
    this.setPersistent(persistent);
  }
  // Default Ctor
  public IbmUserTimeoff() {}
  //------------------------------------------------------------------------//
  // Accessors
  //------------------------------------------------------------------------//  
  public Long getUserTimeoffId() {
    return this.userTimeoffId;
  }
  public void setUserTimeoffId(Long newUserTimeoffId) {
    this.userTimeoffId = newUserTimeoffId;
  }
  public Long getUserId() {
    return this.userId;
  }
  public void setUserId(Long newUserId) {
    this.userId = newUserId;
  }
  public Date getOutOfficeStartDt() {
    return this.outOfficeStartDt;
  }
  public void setOutOfficeStartDt(Date newOutOfficeStartDt) {
    this.outOfficeStartDt = newOutOfficeStartDt;
  }
  public Date getOutOfficeEndDt() {
    return this.outOfficeEndDt;
  }
  public void setOutOfficeEndDt(Date newOutOfficeEndDt) {
    this.outOfficeEndDt = newOutOfficeEndDt;
  }
  public Timestamp getPublishedTs() {
    return this.publishedTs;
  }
  public void setPublishedTs(Timestamp newPublishedTs) {
    this.publishedTs = newPublishedTs;
  }
  public Timestamp getDeactivatedTs() {
    return this.deactivatedTs;
  }
  public void setDeactivatedTs(Timestamp newDeactivatedTs) {
    this.deactivatedTs = newDeactivatedTs;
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
  //------------------------------------------------------------------------//
  // Utility methods
  //------------------------------------------------------------------------//
  @Override
  public boolean equals(Object object) {
    if(this == object) { return true; }
    
    // The instanceof test returns false for null and accepts subclasses of this class.
    if (!(object instanceof IbmUserTimeoff)) return false;
    
    IbmUserTimeoff other = (IbmUserTimeoff) object;
    // Only the ids are compared, and EqualsBuilder treats two null ids as equal, so two records
    // that have no id yet match each other.
    return new EqualsBuilder().append(this.userTimeoffId, other.userTimeoffId).isEquals(); 
  }
  @Override
  public int hashCode() {
    // 17 and 37 are the odd seed and multiplier that HashCodeBuilder requires. Appending just the
    // id makes the hash follow the same field as equals, so equal records land in the same hash
    // bucket.
    HashCodeBuilder builder = new HashCodeBuilder(17, 37);
    return builder.append(this.userTimeoffId).toHashCode();
  }
  
  @Override
  public String toString() {
    // Reflection walks this class and its superclasses and skips static fields, so the logger is
    // left out but inherited GridCapableEntity fields appear.
    return ToStringBuilder.reflectionToString(this);
  }
}
