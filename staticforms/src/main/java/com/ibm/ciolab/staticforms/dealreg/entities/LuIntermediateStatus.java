/*
 * Holds one status entry for a locale: statusId, statusDesc, a visibleToPortal flag and created
 * and updated timestamps, plus the inherited parentId, localeId and localeName and the persistent
 * flag. It is filled by the full constructor or by setters after the empty constructor. equals and
 * hashCode depend only on statusId.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuIntermediateStatus extends LocalizedLookupEntity 
    implements Serializable {

    private static final Logger logger = Logger.getLogger(LuIntermediateStatus.class);
    private boolean visibleToPortal;
    private Long statusId;
    private String statusDesc;
    private Timestamp createdTs;
    private Timestamp updatedTs;
    
    /**
     * visibleToPortal is the first parameter here, followed by parentId and statusId, both Long;
     * arguments are stored as given with no checks.
     */
    public LuIntermediateStatus(
            boolean visibleToPortal, 
            Long parentId, 
            Long statusId, 
            String statusDesc, 
            Timestamp createdTs, 
            Timestamp updatedTs, 
            Long localeId, 
            String localeName, 
            boolean persistent) {
        this.visibleToPortal = visibleToPortal;
        this.parentId = parentId;
        this.statusId = statusId;
        this.statusDesc = statusDesc;
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;
        this.localeId = localeId;
        this.localeName = localeName;
        this.setPersistent(persistent);
    }
    
    /**
     * visibleToPortal starts false and every object field starts null.
     */
    public LuIntermediateStatus() {
    }
    
    public Long getStatusId() {
        return this.statusId;
    }
    
    public void setStatusId(Long newStatusId) {
        this.statusId = newStatusId;
    }
    /**
     * Exposed as getVisibleToPortal, not isVisibleToPortal as in LuExtnSupportDoc, so code
     * handling both types cannot use one accessor name for the flag.
     */
    public boolean getVisibleToPortal() {
        return this.visibleToPortal;
    }
    
    public void setVisibleToPortal(boolean visibleToPortal) {
        this.visibleToPortal = visibleToPortal;
    }
    public String getStatusDesc() {
        return this.statusDesc;
    }
    
    public void setStatusDesc(String newStatusDesc) {
        this.statusDesc = newStatusDesc;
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
        // Null fails here; a subclass with the same statusId passes.
        if (!(object instanceof LuIntermediateStatus)) {
            return false;
        }

        LuIntermediateStatus other = (LuIntermediateStatus) object;

        // Statuses with null ids compare equal, and visibility, description and locale are
        // ignored.
        return new EqualsBuilder().append(
                this.statusId,
                other.statusId
        ).isEquals();
    }

    @Override
    public int hashCode() {
        // statusId 2 hashes to 17 * 37 + 2 = 631; null hashes to 629.
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);

        builder.append(statusId);

        return builder.toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
