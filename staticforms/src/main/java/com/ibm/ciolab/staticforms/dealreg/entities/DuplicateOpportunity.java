/*
 * Records that one request was found to duplicate another, with the program id of each side, audit
 * timestamps and a nullable confirmed flag. Identity is the ordered pair of requestId and
 * duplicateReqId. So the pair (A, B) and the reversed pair (B, A) are unequal and, in general,
 * hash differently. The full constructor also hands the persistent flag to GridCapableEntity; the
 * no-argument one leaves every field declared here null.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class DuplicateOpportunity extends GridCapableEntity implements Serializable
{
    private static final Logger logger = Logger.getLogger(DuplicateOpportunity.class);

	/* [CONSTRUCTORS] */
    
    public DuplicateOpportunity(String requestId, String duplicateReqId,
			Long reqProgId, Long dupReqProgId, Timestamp createdTs,
			Timestamp updatedTs, Boolean confirmed, boolean persistent) {
		super();
		this.requestId = requestId;
		this.duplicateReqId = duplicateReqId;
		this.reqProgId = reqProgId;
		this.dupReqProgId = dupReqProgId;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		// confirmed is a Boolean, so null is kept as a third state distinct from true and false.
		this.confirmed = confirmed;
		this.setPersistent(persistent);
	}

	public DuplicateOpportunity()
    {
        // default constructor.
    }

    /* [ACCESSORS] */
    
    public String getRequestId() {
        return this.requestId;
    }

    public void setRequestId(String newRequestId) {
        this.requestId = newRequestId;
    }

    public String getDuplicateReqId() {
        return this.duplicateReqId;
    }

    public void setDuplicateReqId(String newDuplicateReqId) {
        this.duplicateReqId = newDuplicateReqId;
    }

    public Long getReqProgId() {
        return this.reqProgId;
    }

    public void setReqProgId(Long newReqProgId) {
        this.reqProgId = newReqProgId;
    }

    public Long getDupReqProgId() {
        return this.dupReqProgId;
    }

    public void setDupReqProgId(Long newDupReqProgId) {
        this.dupReqProgId = newDupReqProgId;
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

    
    /* Overridden Object Methods */

    @Override
    public boolean equals(Object object) {

        if (this == object)
            return true;

        if (!(object instanceof DuplicateOpportunity))
            return false;

        DuplicateOpportunity other = (DuplicateOpportunity) object;

        // Both ids are compared in order; confirmed, program ids and timestamps are ignored, so a
        // confirmed and an unconfirmed record for the same pair are equal.
        return new EqualsBuilder().
                append(this.requestId, other.requestId).
                append(this.duplicateReqId, other.duplicateReqId).
                isEquals();
    }

    @Override
    public int hashCode() {

        // For ids "A" and "B" the hash is (17 * 37 + 65) * 37 + 66 = 25744, while the reversed
        // pair gives (17 * 37 + 66) * 37 + 65 = 25780.
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);

        return builder.
                append(this.requestId).
                append(this.duplicateReqId).
                toHashCode();
    }

    @Override
    public String toString() {
    	// Reflection prints every field, confirmed included.
    	return ToStringBuilder.reflectionToString(this);
    }

    /* Member Fields */
    private String requestId;

    private String duplicateReqId;

    private Long reqProgId;

    private Long dupReqProgId;

    private Timestamp createdTs;
        
    private Timestamp updatedTs;

    private Boolean confirmed;
	
    public Boolean getConfirmed() {
		return confirmed;
	}

	public void setConfirmed(Boolean confirmed) {
		this.confirmed = confirmed;
	}
}
