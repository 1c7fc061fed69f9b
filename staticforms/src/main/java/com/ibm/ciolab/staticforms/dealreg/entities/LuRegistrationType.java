/*
 * Holds one localized registration-type lookup row: its id, type text, timestamps and a
 * portal-visibility flag, with the parent and locale fields inherited. Instances are identified by
 * regTypeId only.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuRegistrationType extends LocalizedLookupEntity implements
		Serializable {
	private static final Long serialVersionUID = 6010796022201000963L;
	
	private static final Logger logger = Logger.getLogger(LuRegistrationType.class);
	
	/**
	 * Unlike the other lookup constructors, visibleToPortal comes second, right after parentId.
	 * The persistent flag is set through setPersistent.
	 */
	public LuRegistrationType(Long parentId, boolean visibleToPortal,
			Long regTypeId, String regType, Timestamp createdTs,
			Timestamp updatedTs, Long localeId, String localeName,
			boolean persistent) {

		this.parentId = parentId;
		this.visibleToPortal = visibleToPortal;
		this.regTypeId = regTypeId;
		this.regType = regType;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		this.localeId = localeId;
		this.localeName = localeName;
		
		this.setPersistent(persistent);
	}
	
	public boolean getVisibleToPortal() {
		return visibleToPortal;
	}

	public void setVisibleToPortal(boolean newVisibleToPortal) {
		this.visibleToPortal = newVisibleToPortal;
	}
	
	/**
	 * Declared after its accessors; with no initializer, it defaults to false when the no-argument
	 * constructor is used.
	 */
	private boolean visibleToPortal;
	
	public LuRegistrationType() {
	}

	private Long regTypeId;
	private String regType;
	private Timestamp createdTs;
	private Timestamp updatedTs;

	public Long getRegTypeId() {
		return regTypeId;
	}

	public void setRegTypeId(Long newRegTypeId) {
		this.regTypeId = newRegTypeId;
	}

	public String getRegType() {
		return regType;
	}

	public void setRegType(String newRegType) {
		this.regType = newRegType;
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
		if (!(object instanceof LuRegistrationType)) {
			return false;
		}
		LuRegistrationType rhs = (LuRegistrationType) object;
		// Only regTypeId is compared, so visibleToPortal and the type text do not affect equality;
		// two null ids are equal.
		return new EqualsBuilder().append(this.regTypeId, rhs.regTypeId)
				.isEquals();
	}

	public int hashCode() {
		// Id-only hash to match equals; regTypeId 2 gives 17*37+2 = 631.
		return new HashCodeBuilder(17, 37).append(
				this.regTypeId).toHashCode();
	}

	public String toString() {
		// Reflects over instance fields; static fields such as the logger and serialVersionUID are
		// omitted.
		return ToStringBuilder.reflectionToString(this);
	}
}
