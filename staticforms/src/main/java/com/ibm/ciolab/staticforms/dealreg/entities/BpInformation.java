/*
 * Holds a partner's details for one submission as a persistable GridCapableEntity. These are legal
 * and trading names, a primary and an alternate contact (each with name, phone and email),
 * location and aux location ids, a ceid code, and timestamps. The full constructor fills every
 * field and passes the persistent flag to the base class; the empty constructor leaves everything
 * null for setters to fill. Equality and hashing rest solely on submissionId, so a hash-based set
 * keeps at most one such object per submission id.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class BpInformation extends GridCapableEntity implements Serializable {
    
    private static final Logger logger = Logger.getLogger( BpInformation.class ); 
    
    private java.lang.String bpCeid;
    
    private java.lang.String auxLocId;
    
    /**
     * The only field equals and hashCode consult. Changing it while the object is in a HashSet or
     * HashMap key leaves it under its old hash.
     */
    private java.lang.Long submissionId;
    
    
    private java.lang.String bpLegalName;
    
    private java.lang.String bpDbaName;
    
    private java.lang.String bpContactName;
    
    private java.lang.String bpContactPhone;
    
    private java.lang.String bpContactEmail;
    
    /**
     * The alternate contact is kept apart from the primary one; nothing in this class requires
     * either set to be filled.
     */
    private java.lang.String altBpContactName;
    
    private java.lang.String altBpContactPhone;
    
    private java.lang.String altBpContactEmail;
    
    private java.lang.String bpLocationid;
    
    
    private java.sql.Timestamp createdTs;
    
    private java.sql.Timestamp updatedTs;
    
    /**
     * AuxLocId comes first and bpCeid twelfth, just before the timestamps, even though bpCeid is
     * declared first among the fields. Positional callers must follow this parameter order. The
     * final flag goes to the inherited setPersistent.
     */
    public BpInformation( java.lang.String auxLocId
        	, java.lang.Long submissionId
                    , java.lang.String bpLegalName
                    , java.lang.String bpDbaName
                    , java.lang.String bpContactName
                    , java.lang.String bpContactPhone
                    , java.lang.String bpContactEmail
                    , java.lang.String altBpContactName
                    , java.lang.String altBpContactPhone
                    , java.lang.String altBpContactEmail
                    , java.lang.String bpLocationid
                    , java.lang.String bpCeid
        		, java.sql.Timestamp createdTs
                    , java.sql.Timestamp updatedTs
                    , boolean persistent
                     ) {
		this.auxLocId = auxLocId;
        this.submissionId = submissionId;
        this.bpLegalName = bpLegalName;
        this.bpDbaName = bpDbaName;
        this.bpContactName = bpContactName;
        this.bpContactPhone = bpContactPhone;
        this.bpContactEmail = bpContactEmail;
        this.altBpContactName = altBpContactName;
        this.altBpContactPhone = altBpContactPhone;
        this.altBpContactEmail = altBpContactEmail;
        this.bpLocationid = bpLocationid;
		this.bpCeid = bpCeid;
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;
        setPersistent(persistent);
    }
    
    /**
     * Starts with every field null, submissionId included, until the setters run.
     */
    public BpInformation() {}

    public java.lang.String getAuxLocId() {
        return this.auxLocId;
    }

    public void setAuxLocId(java.lang.String auxLocId) {
        this.auxLocId = auxLocId;
    }


    public java.lang.Long getSubmissionId() {
        return submissionId;
    }
    
    /**
     * Replaces the equality key, so the object's hash changes with it.
     */
    public void setSubmissionId(java.lang.Long newSubmissionId) {
        submissionId = newSubmissionId;
    }
    
    
    public java.lang.String getBpLegalName() {
        return bpLegalName;
    }
    
    public void setBpLegalName(java.lang.String newBpLegalName) {
        bpLegalName = newBpLegalName;
    }
    
    public java.lang.String getBpDbaName() {
        return bpDbaName;
    }
    
    public void setBpDbaName(java.lang.String newBpDbaName) {
        bpDbaName = newBpDbaName;
    }
    
    public java.lang.String getBpContactName() {
        return bpContactName;
    }
    
    public void setBpContactName(java.lang.String newBpContactName) {
        bpContactName = newBpContactName;
    }
    
    public java.lang.String getBpContactPhone() {
        return bpContactPhone;
    }
    
    public void setBpContactPhone(java.lang.String newBpContactPhone) {
        bpContactPhone = newBpContactPhone;
    }
    
    public java.lang.String getBpContactEmail() {
        return bpContactEmail;
    }
    
    public void setBpContactEmail(java.lang.String newBpContactEmail) {
        bpContactEmail = newBpContactEmail;
    }
    
    public java.lang.String getAltBpContactName() {
        return altBpContactName;
    }
    
    public void setAltBpContactName(java.lang.String newAltBpContactName) {
        altBpContactName = newAltBpContactName;
    }
    
    public java.lang.String getAltBpContactPhone() {
        return altBpContactPhone;
    }
    
    public void setAltBpContactPhone(java.lang.String newAltBpContactPhone) {
        altBpContactPhone = newAltBpContactPhone;
    }
    
    public java.lang.String getAltBpContactEmail() {
        return altBpContactEmail;
    }
    
    public void setAltBpContactEmail(java.lang.String newAltBpContactEmail) {
        altBpContactEmail = newAltBpContactEmail;
    }
    
    public java.lang.String getBpLocationid() {
        return bpLocationid;
    }
    
    public void setBpLocationid(java.lang.String newBpLocationid) {
        bpLocationid = newBpLocationid;
    }
    
    
    public java.sql.Timestamp getCreatedTs() {
        return createdTs;
    }
    
    public void setCreatedTs(java.sql.Timestamp newCreatedTs) {
        createdTs = newCreatedTs;
    }
    
    public java.sql.Timestamp getUpdatedTs() {
        return updatedTs;
    }
    
    public void setUpdatedTs(java.sql.Timestamp newUpdatedTs) {
        updatedTs = newUpdatedTs;
    }
    
    /**
     * Compares submissionId only. Objects with differing names or contacts but the same
     * submissionId are equal, another type or null yields false, and two objects both lacking a
     * submissionId are equal.
     */
    public boolean equals(Object object){
        if (this == object) {
            return true;
        }

        if ( !(object instanceof BpInformation) ) {
            return false;
        }

        BpInformation other = (BpInformation)object;

        EqualsBuilder builder = new EqualsBuilder();
        builder.append(this.submissionId, other.submissionId);
        return builder.isEquals();
    }
    
    /**
     * Hashes submissionId alone to match equals. SubmissionId 100 gives 17*37+100 = 729, and a
     * null id gives 629.
     */
    public int hashCode(){
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);
        builder.append(this.submissionId);
        return builder.toHashCode();
    }
    
    /**
     * Builds the string by reflection over all non-static fields, so every contact name, phone and
     * email appears in it.
     */
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

	public String getBpCeid() {
		return bpCeid;
	}

	public void setBpCeid(String bpCeid) {
		this.bpCeid = bpCeid;
	}

}
