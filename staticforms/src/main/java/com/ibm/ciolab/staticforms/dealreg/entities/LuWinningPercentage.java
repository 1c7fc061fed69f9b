/*
 * Holds one winning-percentage row of a localized lookup: a percentage id, the percentage value
 * itself, and created/updated timestamps. It also sets the parent id, locale id, locale name and
 * persistence flag held by its superclass. The percentage value is kept as a String, so nothing
 * here parses it or treats it as a number. Instances come from the full constructor or from the
 * empty one plus setters. Equality and hashing use only the percentage id.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * @ABSTRACT This class represents a Winning Percentage Lookup Entity
 * 
 */
@SuppressWarnings("serial")
public class LuWinningPercentage extends LocalizedLookupEntity implements Serializable {

    // ****************************************************************************************
    // Static Class Final Attributes
    // ****************************************************************************************
    private static final Logger logger = Logger.getLogger(LuWinningPercentage.class);

    // ****************************************************************************************
    // Instance attributes
    // ****************************************************************************************
    private Long percentageId;
    private String winningPercentage;
    private Timestamp createdTs;
    
    private Timestamp updatedTs;

    /**
     * Assigns the inherited parentId, localeId and localeName fields directly and hands the
     * persistence flag to the inherited setter. The remaining arguments are stored unchanged.
     */
    public LuWinningPercentage(Long parentId, Long percentageId,
	    String winningPercentage, Timestamp createdTs, Timestamp updatedTs,
	    Long localeId, String localeName, boolean isPersistent) {
		this.parentId = parentId;
        this.percentageId = percentageId;
        this.winningPercentage = winningPercentage;
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;

		this.localeId = localeId;
		this.localeName = localeName;
		this.setPersistent(isPersistent);
    }

    /**
     * Leaves all fields of this class null for later filling through setters.
     */
    public LuWinningPercentage() {
    }

    // ****************************************************************************************
    // Getters and Setters
    // ****************************************************************************************
    public Long getPercentageId() {
        return this.percentageId;
    }

    public void setPercentageId(Long newPercentageId) {
        this.percentageId = newPercentageId;
    }

    public String getWinningPercentage() {
        return this.winningPercentage;
    }

    /**
     * Stores the text as given: no parsing, trimming or range check takes place, so any string,
     * empty or null, is accepted.
     */
    public void setWinningPercentage(String newWinningPercentage) {
        this.winningPercentage = newWinningPercentage;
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

    // ****************************************************************************************
    // Instance Methods
    // ****************************************************************************************
    public boolean equals(Object object) {
        // The same reference is equal immediately. A non-LuWinningPercentage argument, including
        // null, returns false before any field is read.
        if ( this == object )
			return true;
        if ( !(object instanceof LuWinningPercentage) )
			return false;
        LuWinningPercentage other = (LuWinningPercentage) object;
        EqualsBuilder eb = new EqualsBuilder();
        // Only percentageId decides equality, so entries that differ in text or locale but share
        // an id are equal. Two null ids also match.
        eb.append(this.percentageId, other.percentageId);
        return eb.isEquals();
    }

    public int hashCode() {
        // Seed 17, multiplier 37: a percentage id of 10 hashes to 17*37+10 = 639, and a null id
        // hashes to 629. This stays consistent with equals because both use the same single field.
        HashCodeBuilder hcb = new HashCodeBuilder(17, 37);
        hcb.append(percentageId);
        return hcb.toHashCode();
    }

    public String toString() {
        // The reflection-based output covers inherited fields and leaves out the static logger.
        return ToStringBuilder.reflectionToString(this);
    }

}
