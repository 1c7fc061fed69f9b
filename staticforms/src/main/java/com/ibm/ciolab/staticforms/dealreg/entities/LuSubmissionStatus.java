/*
 * Holds one submission status row of a localized lookup: a status id, its description, and
 * created/updated timestamps. Alongside these it sets the parent id, locale id, locale name and
 * persistence flag kept by its superclass. An instance is either built complete through the full
 * constructor, or built empty and filled through setters. Equality and hashing depend on the
 * status id alone, so descriptions and locales play no part in matching.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * @ABSTRACT This class represents a Submission Status Lookup Entity
 * 
 */

@SuppressWarnings("serial")
public class LuSubmissionStatus extends LocalizedLookupEntity implements Serializable
{

    // ****************************************************************************************
    // Static Class Final Attributes
    // ****************************************************************************************
    private static final Logger logger = Logger.getLogger(LuSubmissionStatus.class);

    // ****************************************************************************************
    // Instance attributes
    // ****************************************************************************************
    private Long statusId;
    private String statusDesc;
    private Timestamp createdTs;

	private Timestamp updatedTs;

	/**
	 * The inherited parentId, localeId and localeName fields are assigned directly, and the
	 * persistence flag goes through the inherited setter. The status id, description and
	 * timestamps are stored exactly as passed, with no null or range checks.
	 */
	public LuSubmissionStatus(Long parentId, Long statusId, String statusDesc,
		Timestamp createdTs, Timestamp updatedTs, Long localeId,
		String localeName, boolean isPersistent) {
		this.parentId = parentId;
		this.statusId = statusId;
		this.statusDesc = statusDesc;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;

		this.localeId = localeId;
		this.localeName = localeName;
		this.setPersistent(isPersistent);
	}

	/**
	 * All fields of this class start null until the setters fill them.
	 */
	public LuSubmissionStatus() {
	}

	// ****************************************************************************************
    // Getters and Setters
    // ****************************************************************************************
    public Long getStatusId()
    {
        return this.statusId;
    }

    public void setStatusId(Long newStatusId)
    {
        this.statusId = newStatusId;
    }

    public String getStatusDesc()
    {
        return this.statusDesc;
    }

    public void setStatusDesc(String newStatusDesc)
    {
        this.statusDesc = newStatusDesc;
    }

    public Timestamp getCreatedTs()
    {
        return this.createdTs;
    }

    public void setCreatedTs(Timestamp newCreatedTs)
    {
        this.createdTs = newCreatedTs;
    }

    public Timestamp getUpdatedTs()
    {
        return this.updatedTs;
    }

    public void setUpdatedTs(Timestamp newUpdatedTs)
    {
        this.updatedTs = newUpdatedTs;
    }


    // ****************************************************************************************
    // Instance Methods
    // ****************************************************************************************
    public boolean equals(Object object)
    {
        // The same reference short-circuits to true. Anything that is not a LuSubmissionStatus,
        // null included, is unequal.
        if ( this == object ) return true;
        if ( !(object instanceof LuSubmissionStatus) ) return false;
        LuSubmissionStatus other = (LuSubmissionStatus)object;
        // Compares statusId only. The same status described in two locales therefore counts as one
        // value, and two instances with null ids are equal too.
        EqualsBuilder eb = new EqualsBuilder();
        eb.append(this.statusId, other.statusId);
        return eb.isEquals();
    }

    public int hashCode()
    {
        // With seed 17 and multiplier 37, a status id of 3 hashes to 17*37+3 = 632, and a null id
        // hashes to 629. This matches the id-only equals.
        HashCodeBuilder hcb = new HashCodeBuilder(17, 37);
        hcb.append(statusId);
        return hcb.toHashCode();
    }

    public String toString()
    {
        // Output comes from reflection and includes the inherited fields; the static logger is
        // skipped.
        return ToStringBuilder.reflectionToString(this);
    }

}
