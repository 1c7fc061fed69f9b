/*
 * Carries one distributor entry in a given locale as a mutable bean: its id and name, program and
 * country codes with their names, and created and updated timestamps. Besides these it sets the
 * inherited parentId, localeId and localeName, and the persistent flag through setPersistent.
 * Callers either pass every value to the full constructor or start from the empty one and use
 * setters. Identity rests on distributorId alone, so equals and hashCode agree with each other but
 * ignore the locale and all other fields.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuDistributor extends LocalizedLookupEntity 
    implements Serializable {

    private static final Logger logger = Logger.getLogger(LuDistributor.class);
    private Long programCde;
    private Long countryCde;
    private String countryName;
    private String programName;
    private Long distributorId;
    private String distributorName;
    private Timestamp createdTs;
    private Timestamp updatedTs;
    
    /**
     * Copies each argument straight into its field with no checks, so nulls pass through;
     * parentId, localeId and localeName go into inherited fields. Several parameters share type
     * Long or String, so a swapped argument still compiles and is stored in the wrong field
     * without error.
     */
    public LuDistributor(
            Long parentId, 
            Long distributorId, 
            String distributorName, 
            Long programCde,
            Long countryCde,
            String countryName,
            String programName, 
            Timestamp createdTs, 
            Timestamp updatedTs, 
            Long localeId, 
            String localeName, 
            boolean persistent) {
        this.parentId = parentId;
        this.distributorId = distributorId;
        this.distributorName = distributorName;
        this.programCde = programCde;
        this.countryCde = countryCde;
        this.countryName = countryName;
        this.programName = programName;        
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;
        this.localeId = localeId;
        this.localeName = localeName;
        this.setPersistent(persistent);
    }
    
    /**
     * Leaves every field declared here null until the setters are called.
     */
    public LuDistributor() {
    }
    
    public Long getDistributorId() {
        return this.distributorId;
    }
    
    public void setDistributorId(Long newDistributorId) {
        this.distributorId = newDistributorId;
    }
    public String getDistributorName() {
        return this.distributorName;
    }
    
    public void setDistributorName(String newDistributorName) {
        this.distributorName = newDistributorName;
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
        if (this == object) {
            return true;
        }
        // The instanceof test also rejects null, and it lets an instance of a subclass compare
        // equal when its distributorId matches.
        if (!(object instanceof LuDistributor)) {
            return false;
        }

        LuDistributor other = (LuDistributor) object;

        // Two rows for the same distributor in different locales compare equal, and two entries
        // whose distributorId is still null also compare equal.
        return new EqualsBuilder().append(
                this.distributorId,
                other.distributorId
        ).isEquals();
    }

    @Override
    public int hashCode() {
        // With seed 17 and multiplier 37 the result is 17 * 37 plus the id's hash: distributorId 5
        // gives 629 + 5 = 634, and a null id gives 629.
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);

        builder.append(distributorId);

        return builder.toHashCode();
    }

    @Override
    public String toString() {
        // Reflection lists every instance field, inherited ones included, and skips the static
        // logger.
        return ToStringBuilder.reflectionToString(this);
    }

    public Long getProgramCde() {
        return programCde;
    }

    public void setProgramCde(Long programCde) {
        this.programCde = programCde;
    }

    public Long getCountryCde() {
        return countryCde;
    }

    public void setCountryCde(Long countryCde) {
        this.countryCde = countryCde;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

}
