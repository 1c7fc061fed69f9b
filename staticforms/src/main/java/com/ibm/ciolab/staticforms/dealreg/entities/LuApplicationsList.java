/*
 * Holds one localized lookup entry for an application: its id, name and timestamps. The parent id,
 * locale id and locale name live in fields inherited from LocalizedLookupEntity. The full
 * constructor writes those inherited fields directly, then sets the persistent flag. Equality and
 * hashing use only applicationId, so entries sharing an application id but differing in locale or
 * name compare equal.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuApplicationsList extends LocalizedLookupEntity implements Serializable {
  private static final Logger logger = Logger.getLogger(LuApplicationsList.class);  
  
  private Long applicationId;
  private String applicationName;
  private Timestamp createdTs;
  private Timestamp updatedTs;
  
  public LuApplicationsList(Long parentId, Long applicationId, String applicationName, 
                       Timestamp createdTs, Timestamp updatedTs, Long localeId, String localeName,
                       boolean persistent) {
    // The base no-argument constructor runs first, so the assignments below apply after any setup
    // it performs.
    super();
    // parentId, localeId and localeName are inherited fields assigned directly, not through
    // setters.
    this.parentId = parentId;
    this.applicationId = applicationId;
    this.applicationName = applicationName;
    this.createdTs = createdTs;
    this.updatedTs = updatedTs;
    this.localeId = localeId;
    this.localeName = localeName;
    // The persistent flag is set last, after all fields are assigned.
    setPersistent(persistent);
  }
  
  public LuApplicationsList() {}
  
  public Long getApplicationId() {
    return this.applicationId;
  }
  public void setApplicationId(Long newApplicationId) {
    this.applicationId = newApplicationId;
  }
  
  public String getApplicationName() {
    return this.applicationName;
  }
  public void setApplicationName(String newApplicationName) {
    this.applicationName = newApplicationName;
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
  
  @Override
  public boolean equals(Object object) {
    if(this == object) return true;    
    if (!(object instanceof LuApplicationsList)) return false;    
    LuApplicationsList other = (LuApplicationsList) object;
    // The name and locale are ignored here. Two null application ids are treated as equal.
    return new EqualsBuilder().append(this.applicationId, other.applicationId).isEquals(); 
  }

  @Override
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder(17, 37);
    // The hash is built from the same id as equals, so a hash set keeps one entry per application
    // id across locales.
    return builder.append(this.applicationId).toHashCode();
  }

  @Override
  public String toString() {
    // Reflection includes inherited fields such as the locale values and skips the static logger.
    return ToStringBuilder.reflectionToString(this);
  }  
}
