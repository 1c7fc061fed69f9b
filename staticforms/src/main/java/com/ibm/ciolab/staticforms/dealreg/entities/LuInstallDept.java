/*
 * Holds one department entry for a locale: deptId, deptName and created and updated timestamps,
 * plus the inherited parentId, localeId and localeName and the persistent flag. Fields are set
 * either all at once through the full constructor or one by one through setters. Only deptId
 * decides equality and the hash code.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuInstallDept extends LocalizedLookupEntity 
    implements Serializable {

    private static final Logger logger = Logger.getLogger(LuInstallDept.class);
    private Long deptId;
    private String deptName;
    private Timestamp createdTs;
    private Timestamp updatedTs;
    
    /**
     * Assigns each argument to its field unchecked, with parentId before deptId, both Long.
     */
    public LuInstallDept(
            Long parentId, 
            Long deptId, 
            String deptName, 
            Timestamp createdTs, 
            Timestamp updatedTs, 
            Long localeId, 
            String localeName, 
            boolean persistent) {
        this.parentId = parentId;
        this.deptId = deptId;
        this.deptName = deptName;
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;
        this.localeId = localeId;
        this.localeName = localeName;
        this.setPersistent(persistent);
    }
    
    public LuInstallDept() {
    }
    
    public Long getDeptId() {
        return this.deptId;
    }
    
    public void setDeptId(Long newDeptId) {
        this.deptId = newDeptId;
    }
    public String getDeptName() {
        return this.deptName;
    }
    
    public void setDeptName(String newDeptName) {
        this.deptName = newDeptName;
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
        // Fails for null and for objects that are not LuInstallDept, but passes subclass
        // instances.
        if (!(object instanceof LuInstallDept)) {
            return false;
        }

        LuInstallDept other = (LuInstallDept) object;

        // Locale is ignored, so the same deptId in two locales is equal; two null deptIds are also
        // equal.
        return new EqualsBuilder().append(
                this.deptId,
                other.deptId
        ).isEquals();
    }

    @Override
    public int hashCode() {
        // deptId 7 gives 17 * 37 + 7 = 636; null gives 629, consistent with two null ids being
        // equal.
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);

        builder.append(deptId);

        return builder.toHashCode();
    }

    @Override
    public String toString() {
        // Includes inherited fields through reflection.
        return ToStringBuilder.reflectionToString(this);
    }
}
