/*
 * Carries one postal address record: a department name, street, city, numeric state and country
 * codes, a zipcode and created and updated timestamps. All fields are plain values behind getters
 * and setters. Equality and hashing use only addressId, so two addresses with different streets
 * but the same id are treated as one object. The full constructor also passes a persistent flag up
 * to the inherited setPersistent.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class Address extends GridCapableEntity implements Serializable {

  private static final Logger logger = Logger.getLogger(Address.class);

  /**
   * Copies every argument into its field with no checks, so nulls are stored as given. It leaves
   * the persistent state to the inherited setter.
   */
  public Address(Long addressId, String installDeptName, String streetAddress, String city, 
      Long stateCde, Long countryCde, String zipcode, Timestamp createdTs, Timestamp updatedTs, 
      boolean persistent) {
    super();
    this.addressId = addressId;
    this.installDeptName = installDeptName;
    this.streetAddress = streetAddress;
    this.city = city;
    this.stateCde = stateCde;
    this.countryCde = countryCde;
    this.zipcode = zipcode;
    this.createdTs = createdTs;
    this.updatedTs = updatedTs;
    this.setPersistent(persistent);
  }

  /**
   * Leaves every field null until the setters run, so addressId must be set before equals or
   * hashCode can tell instances apart.
   */
  public Address() {
    super();
  }

  private Long addressId;
  private String installDeptName;
  private String streetAddress;
  private String city;
  private Long stateCde;
  private Long countryCde;
  private String zipcode;
  private java.sql.Timestamp createdTs;
  private java.sql.Timestamp updatedTs;


  public Long getAddressId() {
    return addressId;
  }

  public void setAddressId(Long newAddressId ) {
    this.addressId = newAddressId;
  }

  public String getInstallDeptName() {
    return installDeptName;
  }

  public void setInstallDeptName(String newInstallDeptName ) {
    this.installDeptName = newInstallDeptName;
  }

  public String getStreetAddress() {
    return streetAddress;
  }

  public void setStreetAddress(String newStreetAddress ) {
    this.streetAddress = newStreetAddress;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String newCity ) {
    this.city = newCity;
  }

  public Long getStateCde() {
    return stateCde;
  }

  public void setStateCde(Long newStateCde ) {
    this.stateCde = newStateCde;
  }

  public Long getCountryCde() {
    return countryCde;
  }

  public void setCountryCde(Long newCountryCde ) {
    this.countryCde = newCountryCde;
  }

  public String getZipcode() {
    return zipcode;
  }

  public void setZipcode(String newZipcode ) {
    this.zipcode = newZipcode;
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
   * Any other Address with the same addressId is equal, whatever its other fields hold; two
   * instances whose ids are both null are also equal under EqualsBuilder.
   */
  public boolean equals( Object o ) {
    if (this == o) return true;
    if (!(o instanceof Address)) return false;

    Address other = (Address) o;

    return 
        new EqualsBuilder()
        .append(this.addressId, other.addressId)
        .isEquals();
  }

  /**
   * Uses the same single field as equals so equal addresses hash alike, for example id 10 gives
   * 17*37+10 = 639.
   */
  public int hashCode() {
    return 
        new HashCodeBuilder(17, 37)
        .append(this.addressId)
        .toHashCode();
  }

  /**
   * Reflection lists every instance field and skips the static logger, so fields added later show
   * up here without any change to this method.
   */
  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }

}
