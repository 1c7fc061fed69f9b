/*
 * Holds one state row of a localized lookup: the state's own id and name, its country code and
 * country name, and created/updated timestamps. It also sets the parent id, locale id, locale name
 * and persistence flag that it keeps in its superclass. Objects are built either in one call
 * through the full constructor, or empty and then filled through setters. Equality and hashing
 * look only at the state id, so the other fields never change how instances behave in sets or
 * maps.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * @ABSTRACT This class represents a State Lookup Entity
 * 
 */
@SuppressWarnings("serial")
public class LuState extends LocalizedLookupEntity implements Serializable {

    // ****************************************************************************************
    // Static Class Final Attributes
    // ****************************************************************************************
    private static final Logger logger = Logger.getLogger(LuState.class);

    // ****************************************************************************************
    // Instance attributes
    // ****************************************************************************************
    private Long stateId;
    private String stateName;
    private Long countryCde;
    private Timestamp createdTs;
	private Timestamp updatedTs;
	private String countryName;

    /**
     * Writes the inherited parentId, localeId and localeName fields directly and passes the
     * persistence flag to the inherited setter. Note the argument order: country code comes before
     * country name, then the two timestamps. Values are stored as given, with no null checks.
     */
    public LuState(Long parentId, Long stateId, String stateName, Long countryCde, String countryName, Timestamp createdTs,
		Timestamp updatedTs, Long localeId, String localeName, boolean isPersistent) {
		this.parentId = parentId;
        this.stateId = stateId;
        this.stateName = stateName;
        this.countryCde = countryCde;
        this.countryName = countryName;
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;

		this.localeId = localeId;
		this.localeName = localeName;
		this.setPersistent(isPersistent);
    }

    /**
     * Leaves every field of this class null; callers fill them afterwards through the setters.
     */
    public LuState() {
    }

    // ****************************************************************************************
    // Getters and Setters
    // ****************************************************************************************
    public Long getStateId() {
        return stateId;
    }

    public void setStateId(Long newStateId) {
        this.stateId = newStateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String newStateName) {
        this.stateName = newStateName;
    }

    public Long getCountryCde() {
        return countryCde;
    }

    public void setCountryCde(Long newCountryCde) {
        this.countryCde = newCountryCde;
    }

    public Timestamp getCreatedTs() {
        return createdTs;
    }

    public void setCreatedTs(Timestamp newCreatedTs) {
        this.createdTs = newCreatedTs;
    }

    public Timestamp getUpdatedTs() {
        return updatedTs;
    }

    public void setUpdatedTs(Timestamp newUpdatedTs) {
        this.updatedTs = newUpdatedTs;
    }

    // ****************************************************************************************
    // Instance Methods
    // ****************************************************************************************
    public boolean equals(Object object) {
        // The same reference is equal at once. An object of another type, or null, fails the
        // instanceof test and is unequal.
        if (this == object)
            return true;
        if (!(object instanceof LuState))
            return false;
        LuState other = (LuState) object;
        // Only stateId is compared, so two entries for the same state in different locales, or
        // with different names or countries, compare equal. Two instances whose ids are both null
        // also match, because EqualsBuilder treats a pair of nulls as equal.
        EqualsBuilder eb = new EqualsBuilder();
        eb.append(this.stateId, other.stateId);
        return eb.isEquals();
    }

    public int hashCode() {
        // Starts at 17 and multiplies by 37 for each appended value, so a state id of 5 gives
        // 17*37+5 = 634, and a null id gives 629. Hashing the same single field as equals keeps
        // the two consistent.
        HashCodeBuilder hcb = new HashCodeBuilder(17, 37);
        hcb.append(stateId);
        return hcb.toHashCode();
    }

    public String toString() {
        // Reflection lists every non-static, non-transient field, inherited ones included, so the
        // static logger does not appear in the output.
        return ToStringBuilder.reflectionToString(this);
    }

    public String getCountryName() {
        return countryName;
    }

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

}
