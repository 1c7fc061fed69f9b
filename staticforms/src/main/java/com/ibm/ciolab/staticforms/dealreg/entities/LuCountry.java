/*
 * Holds one localized country lookup entry: its id, name and timestamps. The parent id, locale id
 * and locale name are held in fields inherited from LocalizedLookupEntity. The full constructor
 * assigns those inherited fields directly and then the persistent flag. The no-argument form
 * leaves everything null for later setter calls. Equality and hashing read only countryId, so
 * localized copies of one country with the same id are interchangeable in collections.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuCountry extends LocalizedLookupEntity implements Serializable {
  private static final Logger logger = Logger.getLogger(LuCountry.class);
  //------------------------------------------------------------------------//
  // Private Member variables
  //------------------------------------------------------------------------//
  private Long countryId;
  private String countryName;
  private Timestamp createdTs;
  private Timestamp updatedTs;
  //------------------------------------------------------------------------//
  // Constructor
  //------------------------------------------------------------------------//
  public LuCountry(Long parentId, Long countryId, String countryName, Timestamp createdTs,
                   Timestamp updatedTs, Long localeId, String localeName, boolean persistent) {      
    // There is no explicit super call, so the base no-argument constructor runs implicitly before
    // these assignments. parentId, localeId and localeName are inherited fields.
    this.parentId = parentId;
    this.countryId = countryId;
    this.countryName = countryName;
    this.createdTs = createdTs;
    this.updatedTs = updatedTs;
    this.localeId = localeId;
    this.localeName = localeName;
    // The persistent flag goes through the base class setter once every field is filled.
    setPersistent(persistent);
  }
  
  // Default ctor
  public LuCountry() {}
  //------------------------------------------------------------------------//
  // Accessors
  //------------------------------------------------------------------------//
  public Long getCountryId() {
    return this.countryId;
  }
  public void setCountryId(Long newCountryId) {
    this.countryId = newCountryId;
  }
  public String getCountryName() {
    return this.countryName;
  }
  public void setCountryName(String newCountryName) {
    this.countryName = newCountryName;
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
    if (!(object instanceof LuCountry)) return false;    
    LuCountry other = (LuCountry) object;
    // countryName and the locale fields are not compared. For example, two entries with countryId
    // 5 in different locales are equal, and two entries with null ids are equal too.
    return new EqualsBuilder().append(this.countryId, other.countryId).isEquals(); 
  }
  @Override
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder(17, 37);
    // The hash uses the same id as equals, so a HashSet holding several translations of country 5
    // keeps only one of them.
    return builder.append(this.countryId).toHashCode();
  }
  
  @Override
  public String toString() {
    // The output walks the class hierarchy, so it shows the inherited locale and parent fields and
    // omits the static logger.
    return ToStringBuilder.reflectionToString(this);
  }
}
