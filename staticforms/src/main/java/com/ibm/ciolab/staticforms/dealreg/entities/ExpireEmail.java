/*
 * Holds one expiry-notice row as values set once in the constructor; only the inherited persistent
 * flag is set through setPersistent. Equality and hashing use only submissionId and requestId. Two
 * instances that differ in dates or status code but share those keys are therefore equal, and a
 * HashSet keeps only one of them.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A row of DEAL.EXPIRE_EMAIL: a registration queued for an expiry e-mail. Identity is
 * submissionId plus requestId.
 */
public class ExpireEmail extends GridCapableEntity implements Serializable {

	private Long submissionId;

	private String requestId;

	private Date regExpiredDt;

	private Long opportunityStatusCde;

	private Timestamp createdTs;

	private Timestamp updatedTs;

	public ExpireEmail(Long submissionId, String requestId, Date regExpiredDt, Long opportunityStatusCde,
			Timestamp createdTs, Timestamp updatedTs, boolean persistent) {
		this.submissionId = submissionId;
		this.requestId = requestId;
		this.regExpiredDt = regExpiredDt;
		this.opportunityStatusCde = opportunityStatusCde;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		setPersistent(persistent);
	}

	public Long getSubmissionId() {
		return submissionId;
	}

	public String getRequestId() {
		return requestId;
	}

	public Date getRegExpiredDt() {
		return regExpiredDt;
	}

	public Long getOpportunityStatusCde() {
		return opportunityStatusCde;
	}

	public Timestamp getCreatedTs() {
		return createdTs;
	}

	public Timestamp getUpdatedTs() {
		return updatedTs;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		// instanceof accepts subclasses, so an UpdateRegExpiredStatusCode with the same keys
		// equals an ExpireEmail. EqualsBuilder also treats two null keys as equal.
		if (!(object instanceof ExpireEmail)) return false;
		ExpireEmail other = (ExpireEmail) object;
		return new EqualsBuilder().append(this.submissionId, other.submissionId)
				.append(this.requestId, other.requestId).isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields as equals, which keeps equal objects on equal hash codes.
		// HashCodeBuilder requires its two seeds to be odd.
		return new HashCodeBuilder(17, 37).append(this.submissionId).append(this.requestId).toHashCode();
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
