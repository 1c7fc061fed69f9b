/*
 * Links a user to a time-off entry through a backup-user record made of three Long ids and two
 * timestamps. All are plain fields behind getters and setters. Equality and hashing rest on
 * backupUserId alone, and the full constructor passes a persistent flag to the inherited
 * setPersistent.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class BackupUser extends GridCapableEntity implements Serializable {

  private static final Logger logger = Logger.getLogger(BackupUser.class);

  /**
   * Stores each id and timestamp unchecked, so a null userId or timeoffId is kept as given.
   */
  public BackupUser(Long backupUserId, Long userId, Long timeoffId, Timestamp createdTs, 
      Timestamp updatedTs, boolean persistent) {
    super();
    this.backupUserId = backupUserId;
    this.userId = userId;
    this.timeoffId = timeoffId;
    this.createdTs = createdTs;
    this.updatedTs = updatedTs;
    this.setPersistent(persistent);
  }

  public BackupUser() {
    super();
  }

  private Long backupUserId;
  private Long userId;
  private Long timeoffId;
  private java.sql.Timestamp createdTs;
  private java.sql.Timestamp updatedTs;


  public Long getBackupUserId() {
    return backupUserId;
  }

  public void setBackupUserId(Long newBackupUserId ) {
    this.backupUserId = newBackupUserId;
  }

  public Long getUserId() {
    return userId;
  }

  public void setUserId(Long newUserId ) {
    this.userId = newUserId;
  }

  public Long getTimeoffId() {
    return timeoffId;
  }

  public void setTimeoffId(Long newTimeoffId ) {
    this.timeoffId = newTimeoffId;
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
   * Only backupUserId decides equality, so two records naming different users are equal if their
   * ids match, and two null ids match too.
   */
  public boolean equals( Object o ) {
    if (this == o) return true;
    if (!(o instanceof BackupUser)) return false;

    BackupUser other = (BackupUser) o;

    return 
        new EqualsBuilder()
        .append(this.backupUserId, other.backupUserId)
        .isEquals();
  }

  /**
   * Hashes backupUserId alone to stay consistent with equals; id 2 gives 17*37+2 = 631.
   */
  public int hashCode() {
    return 
        new HashCodeBuilder(17, 37)
        .append(this.backupUserId)
        .toHashCode();
  }

  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }

}
