/*
 * Holds one grid row as values set in the constructor, with no setters beyond the inherited
 * persistent flag. Equality and hashing use gridPk alone.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A row of DEAL.GRIDDETAILS: one grid of a UI tab. A gridPk of 0 marks a row not inserted yet.
 */
public class GridDetails extends GridCapableEntity implements Serializable {

	private int gridPk;

	private int tabId;

	private int gridId;

	private String gridName;

	public GridDetails(int gridPk, int tabId, int gridId, String gridName, boolean persistent) {
		this.gridPk = gridPk;
		this.tabId = tabId;
		this.gridId = gridId;
		this.gridName = gridName;
		setPersistent(persistent);
	}

	public int getGridPk() {
		return gridPk;
	}

	public int getTabId() {
		return tabId;
	}

	public int getGridId() {
		return gridId;
	}

	public String getGridName() {
		return gridName;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		if (!(object instanceof GridDetails)) return false;
		// tabId, gridId and gridName take no part in equality. So new GridDetails(0, 1, 2, "a",
		// false) equals new GridDetails(0, 3, 4, "b", false), and a HashSet holds only one of two
		// unsaved grids.
		return new EqualsBuilder().append(this.gridPk, ((GridDetails) object).gridPk).isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes gridPk only, matching equals.
		return new HashCodeBuilder(17, 37).append(this.gridPk).toHashCode();
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
