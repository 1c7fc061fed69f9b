/*
 * Holds one place-name row: its display text, the lookup table it came from, and that table's key.
 * The state and province mapper fills it.
 */
package com.ibm.ciolab.dealreg.ui.registrationrequest.entities;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class CountryStateUnion implements Serializable {
	
    private static final long serialVersionUID = 5259594172672047586L;
	
	private String location;
	private String sourceTable;
	private Long pk;
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public Long getPk() {
		return pk;
	}
	public void setPk(Long pk) {
		this.pk = pk;
	}
	public String getSourceTable() {
		return sourceTable;
	}
	public void setSourceTable(String sourceTable) {
		this.sourceTable = sourceTable;
	}
	/**
	 * Uses reflection to print each instance field by name, so any field added later is included
	 * with no change here.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	
}
