/*
 * Holds one form submission: its id, status code, owner, locale, form name and audit columns, plus
 * child collections of Address and InstAddrAttachment objects. Both collections start as empty
 * ArrayLists, so children can be added to a new submission without a null check, while the setters
 * swap in whatever collection the caller passes. The full constructor fills only the scalar fields
 * and sets the inherited persistent flag, so children are attached separately. Equality and
 * hashing depend only on submissionId.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class Submission extends GridCapableEntity implements Serializable
{
    //	Local logger
    private static final Logger logger = Logger.getLogger(Submission.class);

    /**
     * Initialised at declaration so that both constructors start with an empty, mutable list; the
     * getter hands back this same list, so adding to it changes the submission directly.
     */
    private Collection<Address> addresses = new ArrayList<>();

    private Collection<InstAddrAttachment> instAddrAttachment = new ArrayList<>();

    public Collection<InstAddrAttachment> getInstAddrAttachment()
    {
        return instAddrAttachment;
    }

    /**
     * Stores the given reference as is, so passing null makes the getter return null afterwards,
     * and later changes to the caller's collection show through here.
     */
    public void setInstAddrAttachment(Collection<InstAddrAttachment> instAddrAttachment)
    {
        this.instAddrAttachment = instAddrAttachment;
    }

    /**
     * full constructor
     */
    public Submission(Long submissionId, Long submissionStatusCde, Timestamp createdTs, Timestamp updatedTs, String createdBy,
            String updatedBy, String owner, Long localeId, String formName, boolean persistent)
    {
        // Field initialisers, including the two empty lists, run after this super call and before
        // the assignments below, so the collections are non-null when construction ends.
        super();
        this.submissionId = submissionId;
        this.submissionStatusCde = submissionStatusCde;
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;
        this.createdBy = createdBy;
        this.updatedBy = updatedBy;
        this.owner = owner;
        this.localeId = localeId;
        this.formName = formName;
        setPersistent(persistent);
    }

    public Collection<Address> getAddresses()
    {
        return addresses;
    }

    public void setAddresses(Collection<Address> addresses)
    {
        this.addresses = addresses;
    }

    private Long localeId;

    public Long getLocaleId()
    {
        return localeId;
    }

    public void setLocaleId(Long localeId)
    {
        this.localeId = localeId;
    }

    private String owner;

    private String formName;

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    /** identifier field */
    private Long submissionId;

    /** nullable persistent field */
    private Long submissionStatusCde;

    /** nullable persistent field */
    private Timestamp createdTs;

    /** nullable persistent field */
    private Timestamp updatedTs;

    /** nullable persistent field */
    private String createdBy;

    /** nullable persistent field */
    private String updatedBy;

    /**
     * default constructor
     */
    public Submission()
    {
    }

    public Long getSubmissionId()
    {
        return submissionId;
    }

    public void setSubmissionId(Long newSubmissionId)
    {
        this.submissionId = newSubmissionId;
    }

    public Long getSubmissionStatusCde()
    {
        return submissionStatusCde;
    }

    public void setSubmissionStatusCde(Long newSubmissionStatusCde)
    {
        this.submissionStatusCde = newSubmissionStatusCde;
    }

    public Timestamp getCreatedTs()
    {
        return createdTs;
    }

    public String getFormName()
    {
        return formName;
    }

    public void setFormName(String formName)
    {
        this.formName = formName;
    }

    public void setCreatedTs(Timestamp newCreatedTs)
    {
        this.createdTs = newCreatedTs;
    }

    public Timestamp getUpdatedTs()
    {
        return updatedTs;
    }

    public void setUpdatedTs(Timestamp newUpdatedTs)
    {
        this.updatedTs = newUpdatedTs;
    }

    public String getCreatedBy()
    {
        return createdBy;
    }

    public void setCreatedBy(String newCreatedBy)
    {
        this.createdBy = newCreatedBy;
    }

    public String getUpdatedBy()
    {
        return updatedBy;
    }

    public void setUpdatedBy(String newUpdatedBy)
    {
        this.updatedBy = newUpdatedBy;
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
        if ( !(object instanceof Submission) )
        {
            return false;
        }
        Submission other = (Submission) object;
        // Children, status, owner and form name are ignored; only submissionId is compared, so a
        // submission reloaded with a different address list still equals the earlier copy.
        return new EqualsBuilder().append(this.submissionId, other.submissionId).isEquals();
    }

    /**
     * Overrides object.hashCode
     */
    @Override
    public int hashCode()
    {
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);
        // Consistent with equals: 17 * 37 plus the id's hash, so submissionId 10 hashes to 639 and
        // a null id hashes to 629.
        return builder.append(this.submissionId).toHashCode();
    }

    /**
     * Overrides object.toString
     */
    @Override
    public String toString()
    {
        // Reflection includes the two collections, so the output also contains the string form of
        // every Address and InstAddrAttachment element.
        return ToStringBuilder.reflectionToString(this);
    }

}
