/*
 * Links a userPrgId to a countryId and keeps creation and update timestamps. The pair of ids forms
 * the identity: equals and hashCode both use userPrgId and countryId together, so one userPrgId
 * may appear with many countries and each pairing is a distinct key.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class UserCountry extends GridCapableEntity implements Serializable
{
	//	Local logger
	private static final Logger logger = Logger.getLogger(UserCountry.class);

	/** identifier field */
	private Long userPrgId;

	/** identifier field */
	private Long countryId;

	/** nullable persistent field */
	private Timestamp createdTs;

	/** nullable persistent field */
	private Timestamp updatedTs;

	/**
	 * full constructor
	 */
	public UserCountry(Long userPrgId, Long countryId, Timestamp createdTs, Timestamp updatedTs, boolean persistent)
	{
		this.userPrgId = userPrgId;
		this.countryId = countryId;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		// The flag goes to the inherited setter rather than to a field here.
		setPersistent(persistent);
	}

	/**
	 * default constructor
	 */
	public UserCountry()
	{
	}

	public Long getUserPrgId()
	{
		return this.userPrgId;
	}

	public void setUserPrgId(Long newUserPrgId)
	{
		this.userPrgId = newUserPrgId;
	}

	public Long getCountryId()
	{
		return this.countryId;
	}

	public void setCountryId(Long newCountryId)
	{
		this.countryId = newCountryId;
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
		if ( !(object instanceof UserCountry) )
		{
			return false;
		}
		UserCountry other = (UserCountry) object;
		// Both ids must match: (5, 10) equals (5, 10) but not (5, 11) or (6, 10), and a null in
		// the same slot on both sides still counts as a match.
		return new EqualsBuilder().append(this.userPrgId, other.userPrgId).append(this.countryId, other.countryId).isEquals();
	}

	/**
	 * Overrides object.hashCode
	 */
	@Override
	public int hashCode()
	{
		HashCodeBuilder builder = new HashCodeBuilder(17, 37);
		// Order matters: for (5, 10) the total goes from 17 to 17 * 37 + 5 = 634, then to 634 * 37
		// + 10 = 23468, while (10, 5) gives 23648.
		return builder.append(this.userPrgId).append(this.countryId).toHashCode();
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
