/*
 * Holds one record tying a registration type to an expiration duration, with an optional start and
 * end date and audit columns for who created or changed it and when. Callers either build it fully
 * through the eleven-argument constructor or start empty and fill it through setters. Identity
 * rests on regDurationId alone, because equals and hashCode both read only that field. Two objects
 * with the same id but different durations or dates therefore count as the same, while toString
 * prints every instance field.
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

public class RegistrationExpirationDuration extends GridCapableEntity implements Serializable
{
    //	Local logger
    private static final Logger logger = Logger.getLogger(RegistrationExpirationDuration.class);

    /** identifier field */
    private Long regDurationId;

    /** nullable persistent field */
    private Long regTypeId;

    /**
     * Unlike the id, this description plays no part in equals or hashCode; it appears only through
     * its accessors, the full constructor and toString.
     */
    private String regTypeDesc;

    /** nullable persistent field */
    private Long expirationDuration;

    /** nullable persistent field */
    private Date startDt;

    /** nullable persistent field */
    private Date endDt;

    /** nullable persistent field */
    private String createdBy;

    /** nullable persistent field */
    private String updatedBy;

    /** nullable persistent field */
    private Timestamp createdTs;

    /** nullable persistent field */
    private Timestamp updatedTs;

    /**
     * full constructor
     */
    public RegistrationExpirationDuration(Long regDurationId, Long regTypeId, String regTypeDesc, Long expirationDuration,
            Date startDt, Date endDt, String createdBy, String updatedBy, Timestamp createdTs, Timestamp updatedTs, boolean persistent)
    {
        // Each argument is stored as given, with no null or range check, so a null id yields an
        // object that equals any other instance whose id is also null.
        this.regDurationId = regDurationId;
        this.regTypeId = regTypeId;
        this.regTypeDesc = regTypeDesc;
        this.expirationDuration = expirationDuration;
        this.startDt = startDt;
        this.endDt = endDt;
        this.createdBy = createdBy;
        this.updatedBy = updatedBy;
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;
        // The persistent flag is not a field of this class; it goes to the inherited
        // GridCapableEntity setter, so the caller decides whether the new object is marked as
        // already stored.
        setPersistent(persistent);
    }

    /**
     * default constructor
     */
    public RegistrationExpirationDuration()
    {
    }

    public Long getRegDurationId()
    {
        return this.regDurationId;
    }

    public void setRegDurationId(Long regDurationId)
    {
        this.regDurationId = regDurationId;
    }

    public Long getRegTypeId()
    {
        return this.regTypeId;
    }

    public void setRegTypeId(Long regTypeId)
    {
        this.regTypeId = regTypeId;
    }

    public String getRegTypeDesc()
    {
        return this.regTypeDesc;
    }

    public void setRegTypeDesc(String regTypeDesc)
    {
        this.regTypeDesc = regTypeDesc;
    }

    public Long getExpirationDuration()
    {
        return this.expirationDuration;
    }

    public void setExpirationDuration(Long expirationDuration)
    {
        this.expirationDuration = expirationDuration;
    }

    public Date getStartDt()
    {
        return this.startDt;
    }

    /**
     * Neither this setter nor setEndDt compares start with end, so any order, or a null date, is
     * accepted.
     */
    public void setStartDt(Date newStartDt)
    {
        this.startDt = newStartDt;
    }

    public Date getEndDt()
    {
        return this.endDt;
    }

    public void setEndDt(Date newEndDt)
    {
        this.endDt = newEndDt;
    }

    public String getCreatedBy()
    {
        return this.createdBy;
    }

    public void setCreatedBy(String newCreatedBy)
    {
        this.createdBy = newCreatedBy;
    }

    public String getUpdatedBy()
    {
        return this.updatedBy;
    }

    public void setUpdatedBy(String newUpdatedBy)
    {
        this.updatedBy = newUpdatedBy;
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

    /**
     * Overrides object.equals
     */
    @Override
    public boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }
        if ( !(object instanceof RegistrationExpirationDuration) )
        {
            return false;
        }
        RegistrationExpirationDuration other = (RegistrationExpirationDuration) object;
        // After the reference and instanceof checks, EqualsBuilder compares the two ids with
        // Long.equals: ids 7 and 7 match, 7 and 8 do not, and two null ids match.
        return new EqualsBuilder().append(this.regDurationId, other.regDurationId).isEquals();
    }

    /**
     * Overrides object.hashCode
     */
    @Override
    public int hashCode()
    {
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);
        // Seeds 17 and 37 give 17 * 37 + id.hashCode(), so id 5 yields 629 + 5 = 634 and a null id
        // yields 629; this keeps the hash consistent with equals, which also reads only the id.
        return builder.append(this.regDurationId).toHashCode();
    }

    /**
     * Overrides object.toString
     */
    @Override
    public String toString()
    {
        // Reflection lists every instance field, including inherited ones, but skips the static
        // logger.
        return ToStringBuilder.reflectionToString(this);
    }

}
