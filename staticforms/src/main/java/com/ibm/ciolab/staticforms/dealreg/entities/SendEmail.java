/*
 * Records one send entry keyed by sendId that links a numeric submissionId with a string requestId
 * and parentReqId, plus creation and update timestamps. It is filled either through the full
 * constructor or through setters after the default constructor. Identity is sendId alone for both
 * equals and hashCode.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class SendEmail extends GridCapableEntity implements Serializable
{
	//	Local logger
	private static final Logger logger = Logger.getLogger(SendEmail.class);

	/** identifier field */
	private Long sendId;

	/** nullable persistent field */
	private Long submissionId;

	/** nullable persistent field */
	private String requestId;

	/** nullable persistent field */
	private String parentReqId;

	/** nullable persistent field */
	private Timestamp createdTs;

	/** nullable persistent field */
	private Timestamp updatedTs;

	/**
	 * Leaves every field null for callers that fill the entry through setters; the inherited
	 * persistent flag keeps whatever default GridCapableEntity gives it.
	 */
	public SendEmail()
	{
	}

	/**
	 * full constructor
	 */
	public SendEmail(Long sendId, Long submissionId, String requestId, String parentReqId, Timestamp createdTs, Timestamp updatedTs, boolean persistent)
	{
		this.sendId = sendId;
		this.submissionId = submissionId;
		this.requestId = requestId;
		this.parentReqId = parentReqId;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		// The last argument goes to the inherited setPersistent, not to a field of this class.
		setPersistent(persistent);
	}

	public Long getSendId()
	{
		return sendId;
	}

	public void setSendId(Long sendId)
	{
		this.sendId = sendId;
	}

	public Long getSubmissionId()
	{
		return submissionId;
	}

	public void setSubmissionId(Long submissionId)
	{
		this.submissionId = submissionId;
	}

	public String getRequestId()
	{
		return requestId;
	}

	public void setRequestId(String requestId)
	{
		this.requestId = requestId;
	}

	public String getParentReqId()
	{
		return parentReqId;
	}

	public void setParentReqId(String parentReqId)
	{
		this.parentReqId = parentReqId;
	}

	public Timestamp getCreatedTs()
	{
		return createdTs;
	}

	public void setCreatedTs(Timestamp createdTs)
	{
		this.createdTs = createdTs;
	}

	public Timestamp getUpdatedTs()
	{
		return updatedTs;
	}

	public void setUpdatedTs(Timestamp updatedTs)
	{
		this.updatedTs = updatedTs;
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
		if ( !(object instanceof SendEmail) )
		{
			return false;
		}
		SendEmail other = (SendEmail) object;
		// submissionId and the request ids play no part here, so two entries for the same request
		// with different sendIds are unequal, and two entries with null sendIds are equal.
		return new EqualsBuilder().append(this.sendId, other.sendId).isEquals();
	}

	/**
	 * Overrides object.hashCode
	 */
	@Override
	public int hashCode()
	{
		HashCodeBuilder builder = new HashCodeBuilder(17, 37);
		// Mirrors equals by hashing only sendId: 629 plus the id's hash, or 629 when the id is
		// null.
		return builder.append(this.sendId).toHashCode();
	}

	/**
	 * Overrides object.toString
	 */
	@Override
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}

}
