/*
 * Holds one localized sales-stage lookup entry: its id, description and timestamps. The parent id,
 * locale id and locale name come from fields inherited from LocalizedLookupEntity. The full
 * constructor assigns those inherited fields directly and sets the persistent flag last. The
 * no-argument form leaves all fields null. Equality and hashing use only salesStageId, so
 * descriptions in different locales for the same stage collapse to one identity.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuCurrentSalesStage extends LocalizedLookupEntity implements Serializable {
  private static final Logger logger = Logger.getLogger(LuCurrentSalesStage.class);
  //------------------------------------------------------------------------//
  // Private Member variables
  //------------------------------------------------------------------------//
  private Long salesStageId;
  private String salesStageDesc;
  private Timestamp createdTs;
  private Timestamp updatedTs;
  //------------------------------------------------------------------------//
  // Constructor
  //------------------------------------------------------------------------//
  public LuCurrentSalesStage(Long parentId, Long salesStageId, String salesStageDesc,
                             Timestamp createdTs, Timestamp updatedTs,
                             Long localeId, String localeName, boolean persistent) {      
    // The base no-argument constructor runs implicitly before this line. parentId, localeId and
    // localeName are inherited fields, not declared in this class.
    this.parentId = parentId;
    this.salesStageId = salesStageId;
    this.salesStageDesc = salesStageDesc;
    this.createdTs = createdTs;
    this.updatedTs = updatedTs;
    this.localeId = localeId;
    this.localeName = localeName;
    // The persistent flag is passed to the base class setter after every field has been assigned.
    setPersistent(persistent);
  }
  
  // Default ctor
  public LuCurrentSalesStage() {}
  //------------------------------------------------------------------------//
  // Accessors
  //------------------------------------------------------------------------//
  public Long getSalesStageId() {
    return this.salesStageId;
  }
  public void setSalesStageId(Long newSalesStageId) {
    this.salesStageId = newSalesStageId;
  }
  public String getSalesStageDesc() {
    return this.salesStageDesc;
  }
  public void setSalesStageDesc(String newSalesStageDesc) {
    this.salesStageDesc = newSalesStageDesc;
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
    if(this == object) return true;   
    if (!(object instanceof LuCurrentSalesStage)) return false;
    LuCurrentSalesStage other = (LuCurrentSalesStage) object;
    // salesStageDesc and the locale fields are ignored. For example, stage 3 described in two
    // locales gives two equal objects, and entries with null ids also compare equal.
    return new EqualsBuilder().append(this.salesStageId, other.salesStageId).isEquals(); 
  }
  @Override
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder(17, 37);
    // The hash follows the same single id as equals, so a hash-based map keyed by these objects
    // holds one entry per sales stage id whatever the locale.
    return builder.append(this.salesStageId).toHashCode();
  }
  @Override
  public String toString() {
    // Reflection lists the fields of this class and its superclasses, including the locale values,
    // and leaves out the static logger.
    return ToStringBuilder.reflectionToString(this);
  }
}
