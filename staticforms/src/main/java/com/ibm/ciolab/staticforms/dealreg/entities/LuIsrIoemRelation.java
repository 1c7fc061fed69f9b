/*
 * Holds one type entry for a locale: typeId, typeDesc and created and updated timestamps, plus the
 * inherited parentId, localeId and localeName and the persistent flag. The bean is filled by the
 * full constructor or by setters after the empty one. Identity is typeId alone, for both equals
 * and hashCode.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuIsrIoemRelation extends LocalizedLookupEntity 
    implements Serializable {

    private static final Logger logger = Logger.getLogger(LuIsrIoemRelation.class);
    private Long typeId;
    private String typeDesc;
    private Timestamp createdTs;
    private Timestamp updatedTs;
    
    /**
     * Stores each argument unchecked in the order parentId, typeId, typeDesc; the two leading
     * Longs can be swapped without a compile error.
     */
    public LuIsrIoemRelation(
            Long parentId, 
            Long typeId, 
            String typeDesc, 
            Timestamp createdTs, 
            Timestamp updatedTs, 
            Long localeId, 
            String localeName, 
            boolean persistent) {
        this.parentId = parentId;
        this.typeId = typeId;
        this.typeDesc = typeDesc;
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;
        this.localeId = localeId;
        this.localeName = localeName;
        this.setPersistent(persistent);
    }
    
    /**
     * Leaves every field declared here null.
     */
    public LuIsrIoemRelation() {
    }
    
    public Long getTypeId() {
        return this.typeId;
    }
    
    public void setTypeId(Long newTypeId) {
        this.typeId = newTypeId;
    }
    public String getTypeDesc() {
        return this.typeDesc;
    }
    
    public void setTypeDesc(String newTypeDesc) {
        this.typeDesc = newTypeDesc;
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
        // Returns false for null; subclass instances with a matching typeId still count as equal.
        if (!(object instanceof LuIsrIoemRelation)) {
            return false;
        }

        LuIsrIoemRelation other = (LuIsrIoemRelation) object;

        // The same typeId in different locales is equal, and two null typeIds are equal.
        return new EqualsBuilder().append(
                this.typeId,
                other.typeId
        ).isEquals();
    }

    @Override
    public int hashCode() {
        // typeId 4 gives 17 * 37 + 4 = 633; a null typeId gives 629.
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);

        builder.append(typeId);

        return builder.toHashCode();
    }

    @Override
    public String toString() {
        // Reflection output covers inherited fields too.
        return ToStringBuilder.reflectionToString(this);
    }
}
