/*
 * Holds one localized opportunity-type lookup row: an id, a description and created/updated
 * timestamps, plus the parent and locale fields inherited from LocalizedLookupEntity. Its identity
 * rests on the type id alone.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuOpportunityType extends LocalizedLookupEntity implements Serializable {
	
	private static final Logger logger = Logger.getLogger(LuOpportunityType.class);
	
	/**
	 * Fills every field, including the inherited parent and locale fields, and records the
	 * persistent flag through setPersistent.
	 */
	public LuOpportunityType(Long parentId, 
			Long opportunityTypeId, String opportunityTypeDesc,
			Timestamp createdTs, Timestamp updatedTs, Long localeId,
			String localeName, boolean persistent) {

		this.parentId = parentId;
		this.opportunityTypeId = opportunityTypeId;
		this.opportunityTypeDesc = opportunityTypeDesc;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		this.localeId = localeId;
		this.localeName = localeName;
		
		this.setPersistent(persistent);
	}
	
	/**
	 * Leaves all fields declared here null, to be filled later through the setters.
	 */
	public LuOpportunityType() {
	}

	private Long opportunityTypeId;
	private String opportunityTypeDesc;
	private Timestamp createdTs;
	private Timestamp updatedTs;

	public Long getOpportunityTypeId() {
		return opportunityTypeId;
	}

	public void setOpportunityTypeId(Long newOpportunityTypeId) {
		this.opportunityTypeId = newOpportunityTypeId;
	}

	public String getOpportunityTypeDesc() {
		return opportunityTypeDesc;
	}

	public void setOpportunityTypeDesc(String newOpportunityTypeDesc) {
		this.opportunityTypeDesc = newOpportunityTypeDesc;
	}

	public Timestamp getCreatedTs() {
		return createdTs;
	}

	public void setCreatedTs(Timestamp newCreatedTs) {
		this.createdTs = newCreatedTs;
	}

	public Timestamp getUpdatedTs() {
		return updatedTs;
	}

	public void setUpdatedTs(Timestamp newUpdatedTs) {
		this.updatedTs = newUpdatedTs;
	}

	/**
	 * Equal when opportunityTypeId values match, whatever the description or locale; two null ids
	 * are equal.
	 */
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof LuOpportunityType)) {
			return false;
		}
		LuOpportunityType rhs = (LuOpportunityType) object;
		return new EqualsBuilder().append(this.opportunityTypeId,
				rhs.opportunityTypeId).isEquals();
	}

	/**
	 * Consistent with equals because only the id is hashed; id 12 gives 17*37+12 = 641.
	 */
	public int hashCode() {
		return new HashCodeBuilder(17, 37).append(
				this.opportunityTypeId).toHashCode();
	}

	/**
	 * Reflection-based output of the instance fields, with static fields excluded.
	 */
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
