/*
 * Represents one attribute string tied to a request id, with created and updated timestamps and a
 * persistence flag passed to the inherited setPersistent. Identity is the pair of request id and
 * attribute, because equals and hashCode both use exactly those two fields. The object can
 * therefore serve as a set element or map key on that pair, while the timestamps play no part.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * @webgen.value name="beanName" value="opportunityAttribute"
 */
public class OpportunityAttribute extends GridCapableEntity implements Serializable
{
	private static final Logger logger = Logger.getLogger(OpportunityAttribute.class);

	private String requestId;
	private String attribute;
	private Timestamp createdTs;
	private Timestamp updatedTs;

	/**
	 * Assigns the four fields before handing the persistence flag to the superclass setter. The
	 * no-argument form below leaves all four null.
	 */
	public OpportunityAttribute(String requestId, String attribute, Timestamp createdTs, Timestamp updatedTs,
			boolean persistent)
	{
		super();

		this.requestId = requestId;
		this.attribute = attribute;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;

		setPersistent(persistent);
	}

	public OpportunityAttribute()
	{
		super();
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getRequestId()
	{
		return requestId;
	}

	/**
	 *@param newRequestId 
	 * @webgen.opposite-function name="set"
	 */
	public void setRequestId(String newRequestId)
	{
		// Changing requestId or attribute changes equals and hashCode, so do not call these
		// setters while the object sits in a hash-based set or is used as a map key.
		requestId = newRequestId;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getAttribute()
	{
		return attribute;
	}

	/**
	 *@param newAttribute 
	 * @webgen.opposite-function name="set"
	 */
	public void setAttribute(String newAttribute)
	{
		attribute = newAttribute;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public Timestamp getCreatedTs()
	{
		return createdTs;
	}

	/**
	 *@param newCreatedTs 
	 * @webgen.opposite-function name="set"
	 */
	public void setCreatedTs(Timestamp newCreatedTs)
	{
		createdTs = newCreatedTs;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public Timestamp getUpdatedTs()
	{
		return updatedTs;
	}

	/**
	 *@param newUpdatedTs 
	 * @webgen.opposite-function name="set"
	 */
	public void setUpdatedTs(Timestamp newUpdatedTs)
	{
		updatedTs = newUpdatedTs;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object object)
	{
		if (this == object)
		{
			return true;
		}
		// The instanceof test returns false for null. It also lets a subclass instance compare
		// equal when its two key fields match.
		if (!(object instanceof OpportunityAttribute))
		{
			return false;
		}
		OpportunityAttribute other = (OpportunityAttribute) object;

		// Example: two records with request id R1 and attribute A are equal even when their
		// timestamps differ. EqualsBuilder treats two nulls as equal, so two blank records also
		// match.
		return new EqualsBuilder().append(this.requestId, other.requestId).append(this.attribute, other.attribute)
				.isEquals();
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		// Uses the same two fields as equals, so equal records share a hash code. The builder
		// takes 17 as its odd starting value and 37 as its odd multiplier.
		HashCodeBuilder builder = new HashCodeBuilder(17, 37);

		return builder.append(requestId).append(attribute).toHashCode();
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Lists the instance fields by reflection, including the timestamps that equals ignores.
		return ToStringBuilder.reflectionToString(this);
	}

}
