/*
 * Holds one type entry for a locale, identified by isvTypeId, with a description and created and
 * updated timestamps, plus the inherited parentId, localeId and localeName and the persistent
 * flag. It can be built empty and filled by setters, or built whole by the constructor. Equality
 * and hashing use isvTypeId only.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuIsvType extends LocalizedLookupEntity implements Serializable {

    private static final Logger logger = Logger.getLogger(LuIsvType.class);

    private Long isvTypeId;
    private String isvTypeDesc;
    private Timestamp createdTs;
    private Timestamp updatedTs;

    public LuIsvType() {
    }

    /**
     * Here the id comes first and localeId precedes parentId, unlike the constructors that lead
     * with parentId; both are Long, so a swap compiles and stores the wrong values.
     */
    public LuIsvType(
            Long isvTypeId,
            String isvTypeDesc,
            Timestamp createdTs,
            Timestamp updatedTs,
            Long localeId,
            Long parentId,
            String localeName,
            boolean persistent) {
        this.isvTypeId = isvTypeId;
        this.isvTypeDesc = isvTypeDesc;
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;
        this.localeId = localeId;
        this.parentId = parentId;
        this.localeName = localeName;
        this.setPersistent(persistent);
    }

    public Long getIsvTypeId() {
        return isvTypeId;
    }

    public void setIsvTypeId(Long isvTypeId) {
        this.isvTypeId = isvTypeId;
    }

    public String getIsvTypeDesc() {
        return isvTypeDesc;
    }

    /**
     * Writes the same field as setIsvTypeDesc, so either name sets the description that
     * getIsvTypeDesc returns.
     */
    public void setIsvTypeDescription(String isvTypeDesc) {
        this.isvTypeDesc = isvTypeDesc;
    }

    public void setIsvTypeDesc(String isvTypeDesc) {
        this.isvTypeDesc = isvTypeDesc;
    }

    public Timestamp getCreatedTs() {
        return createdTs;
    }

    public void setCreatedTs(Timestamp createdTs) {
        this.createdTs = createdTs;
    }

    public Timestamp getUpdatedTs() {
        return updatedTs;
    }

    public void setUpdatedTs(Timestamp updatedTs) {
        this.updatedTs = updatedTs;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Null and unrelated types return false.
        if (!(object instanceof LuIsvType)) {
            return false;
        }

        LuIsvType other = (LuIsvType) object;

        // Two instances with null isvTypeId compare equal.
        return new EqualsBuilder().append(this.isvTypeId, other.isvTypeId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // isvTypeId 6 gives 17 * 37 + 6 = 635; null gives 629.
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);

        builder.append(isvTypeId);

        return builder.toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
