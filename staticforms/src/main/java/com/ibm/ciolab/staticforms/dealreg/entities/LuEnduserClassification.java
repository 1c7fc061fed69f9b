/*
 * Holds one classification entry for a locale: its id, description and created and updated
 * timestamps, plus the inherited parentId, localeId and localeName and the persistent flag. It is
 * a plain mutable bean, filled either by the full constructor or by setters after the empty
 * constructor. equals and hashCode both look only at classificationId.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuEnduserClassification extends LocalizedLookupEntity 
    implements Serializable {

    private static final Logger logger = Logger.getLogger(LuEnduserClassification.class);
    private Long classificationId;
    private String classificationDesc;
    private Timestamp createdTs;
    private Timestamp updatedTs;

    /**
     * Stores each argument unchecked; parentId comes first and classificationId second, both Long,
     * so swapping them still compiles.
     */
    public LuEnduserClassification(
            Long parentId, 
            Long classificationId, 
            String classificationDesc, 
            Timestamp createdTs, 
            Timestamp updatedTs, 
            Long localeId, 
            String localeName, 
            boolean persistent) {
        this.parentId = parentId;
        this.classificationId = classificationId;
        this.classificationDesc = classificationDesc;
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;
        this.localeId = localeId;
        this.localeName = localeName;
        this.setPersistent(persistent);
    }
    
    public LuEnduserClassification() {
    }
    
    public Long getClassificationId() {
        return this.classificationId;
    }
    
    public void setClassificationId(Long newClassificationId) {
        this.classificationId = newClassificationId;
    }
    public String getClassificationDesc() {
        return this.classificationDesc;
    }
    
    public void setClassificationDesc(String newClassificationDesc) {
        this.classificationDesc = newClassificationDesc;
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
        // A null argument fails this test, and a subclass instance with the same classificationId
        // passes.
        if (!(object instanceof LuEnduserClassification)) {
            return false;
        }

        LuEnduserClassification other = (LuEnduserClassification) object;

        // Entries for one classification in different locales are equal, as are two entries whose
        // classificationId is null.
        return new EqualsBuilder().append(
                this.classificationId,
                other.classificationId
        ).isEquals();
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the id: classificationId 3 gives 17 * 37 + 3 = 632, and
        // null gives 629.
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);

        builder.append(classificationId);

        return builder.toHashCode();
    }

    @Override
    public String toString() {
        // Output includes inherited fields such as localeId, but not static ones.
        return ToStringBuilder.reflectionToString(this);
    }
}
