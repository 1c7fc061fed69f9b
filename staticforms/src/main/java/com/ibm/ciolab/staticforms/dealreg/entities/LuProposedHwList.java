/*
 * Holds one localized proposed-hardware lookup row, with an id, a description and timestamps on
 * top of the inherited parent and locale fields. Equality and hashing use hwId only.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuProposedHwList extends LocalizedLookupEntity implements Serializable {
	
	private static final Logger logger = Logger.getLogger(LuProposedHwList.class);
	
	/**
	 * Populates all fields and sets the inherited persistent flag through setPersistent.
	 */
	public LuProposedHwList(Long parentId, Long hwId, String hwDesc, 
			Timestamp createdTs, Timestamp updatedTs, Long localeId,
			String localeName, boolean persistent) {

		this.parentId = parentId;
		this.hwId = hwId;
		this.hwDesc = hwDesc;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		this.localeId = localeId;
		this.localeName = localeName;
		
		this.setPersistent(persistent);
	}
	
	/**
	 * Leaves the fields null so they can be filled through the setters.
	 */
	public LuProposedHwList() {
	}

	private Long hwId;
	private String hwDesc;
	private Timestamp createdTs;
	private Timestamp updatedTs;

	public Long getHwId() {
		return hwId;
	}

	public void setHwId(Long newHwId) {
		this.hwId = newHwId;
	}

	public String getHwDesc() {
		return hwDesc;
	}

	public void setHwDesc(String newHwDesc) {
		this.hwDesc = newHwDesc;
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

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof LuProposedHwList)) {
			return false;
		}
		LuProposedHwList rhs = (LuProposedHwList) object;
		// hwId alone decides equality; two null ids are equal, but a null and a non-null id are
		// not.
		return new EqualsBuilder().append(this.hwId, rhs.hwId).isEquals();
	}

	public int hashCode() {
		// Uses only hwId so it stays consistent with equals; hwId 3 gives 17*37+3 = 632.
		return new HashCodeBuilder(17, 37).append(this.hwId)
				.toHashCode();
	}

	/**
	 * Prints instance fields by reflection, with static fields excluded.
	 */
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
