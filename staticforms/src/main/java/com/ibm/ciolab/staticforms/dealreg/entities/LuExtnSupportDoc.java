/*
 * Represents one entry identified by supportDocId in a locale, with a description, a
 * visibleToPortal flag, a regTypeId and created and updated timestamps. It also carries the
 * inherited parentId, localeId and localeName and the persistent flag. Values arrive through the
 * full constructor or through setters after the empty one. Equality and hashing use supportDocId
 * only, so locale, visibility and regTypeId play no part.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuExtnSupportDoc extends LocalizedLookupEntity implements
        Serializable {
	
    private static final Logger logger = Logger.getLogger(LuExtnSupportDoc.class);
    
    private Long supportDocId;
    private String documentDesc;
    private Timestamp createdTs;
    private Timestamp updatedTs;
    private boolean visibleToPortal;
    private Long regTypeId;

    /**
     * Parameter order differs from the other fields' order: parentId is sixth, after localeId, and
     * localeName comes after regTypeId. Several are Long, so callers must follow this order
     * exactly or values land in the wrong fields without error.
     */
    public LuExtnSupportDoc(
    		Long supportDocId, 
    		String documentDesc, 
    		Timestamp createdTs,
            Timestamp updatedTs, 
            Long localeId, 
            Long parentId, 
            boolean visibleToPortal, 
            Long regTypeId, 
            String localeName,
            boolean persistent) {
    	
        this.supportDocId = supportDocId;
        this.documentDesc = documentDesc;
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;
        this.localeId = localeId;
        this.parentId = parentId;
        this.visibleToPortal = visibleToPortal;
        this.regTypeId = regTypeId;
        this.localeName = localeName;
        this.setPersistent(persistent);
    }

    /**
     * Leaves ids, description and timestamps null and visibleToPortal false until set.
     */
    public LuExtnSupportDoc() {
    }

    public Long getSupportDocId() {
        return supportDocId;
    }

    public void setSupportDocId(Long supportDocId) {
        this.supportDocId = supportDocId;
    }

    public String getDocumentDesc() {
        return documentDesc;
    }

    public void setDocumentDesc(String documentDesc) {
        this.documentDesc = documentDesc;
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

    /**
     * This boolean getter uses the is prefix, which pairs with setVisibleToPortal as one bean
     * property.
     */
    public boolean isVisibleToPortal() {
        return visibleToPortal;
    }

    public void setVisibleToPortal(boolean visibleToPortal) {
        this.visibleToPortal = visibleToPortal;
    }

    public Long getRegTypeId() {
        return regTypeId;
    }

    public void setRegTypeId(Long regTypeId) {
        this.regTypeId = regTypeId;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Rejects null and other types; a subclass instance with an equal supportDocId is
        // accepted.
        if (!(object instanceof LuExtnSupportDoc)) {
            return false;
        }

        LuExtnSupportDoc other = (LuExtnSupportDoc) object;

        // Two entries whose supportDocId is null compare equal.
        return new EqualsBuilder().append(this.supportDocId, other.supportDocId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // supportDocId 10 hashes to 17 * 37 + 10 = 639; a null id hashes to 629.
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);

        builder.append(supportDocId);

        return builder.toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
