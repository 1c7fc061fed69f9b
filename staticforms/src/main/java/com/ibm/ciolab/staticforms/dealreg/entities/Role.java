/*
 * Represents a role record: an id, a name and the usual created and updated user and timestamp
 * columns. It is built either through the seven-argument constructor, which also sets the
 * inherited persistent flag, or through the no-argument constructor followed by setters. Equality
 * and hashing use roleId only, so two roles with the same id but different names are equal.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class Role extends GridCapableEntity implements Serializable
{
    //	Local logger
    private static final Logger logger = Logger.getLogger(Role.class);

    /** identifier field */
    private Long roleId;

    /** nullable persistent field */
    private String roleName;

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
    public Role(Long roleId, String roleName, String createdBy, String updatedBy, Timestamp createdTs, Timestamp updatedTs, boolean persistent)
    {
        this.roleId = roleId;
        this.roleName = roleName;
        this.createdBy = createdBy;
        this.updatedBy = updatedBy;
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;
        // Passes the flag to the inherited GridCapableEntity setter rather than storing it in a
        // field of this class.
        setPersistent(persistent);
    }

    /**
     * default constructor
     */
    public Role()
    {
    }

    public Long getRoleId()
    {
        return this.roleId;
    }

    public void setRoleId(Long newRoleId)
    {
        this.roleId = newRoleId;
    }

    public String getRoleName()
    {
        return this.roleName;
    }

    public void setRoleName(String newRoleName)
    {
        this.roleName = newRoleName;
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
        if ( !(object instanceof Role) )
        {
            return false;
        }
        Role other = (Role) object;
        // Only roleId is compared, with Long.equals, and roleName is ignored, so renaming a role
        // does not change its identity; two roles whose ids are both null are equal.
        return new EqualsBuilder().append(this.roleId, other.roleId).isEquals();
    }

    /**
     * Overrides object.hashCode
     */
    @Override
    public int hashCode()
    {
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);
        // For roleId 3 this gives 17 * 37 + 3 = 632, and a null id gives 629.
        return builder.append(this.roleId).toHashCode();
    }

    /**
     * Overrides object.toString
     */
    @Override
    public String toString()
    {
        // Output comes from reflection over the fields, so it follows any field that is added or
        // removed without further changes here.
        return ToStringBuilder.reflectionToString(this);
    }

}
