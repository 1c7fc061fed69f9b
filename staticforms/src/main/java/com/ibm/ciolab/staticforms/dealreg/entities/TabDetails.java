/*
 * Holds one tab row, set once in the constructor, with equality and hashing on tabId alone.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A row of DEAL.TABDETAILS: one UI tab. A tabId of 0 marks a row not inserted yet.
 */
public class TabDetails extends GridCapableEntity implements Serializable {

	private int tabId;

	private String tabName;

	public TabDetails(int tabId, String tabName, boolean persistent) {
		this.tabId = tabId;
		this.tabName = tabName;
		setPersistent(persistent);
	}

	public int getTabId() {
		return tabId;
	}

	public String getTabName() {
		return tabName;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) return true;
		if (!(object instanceof TabDetails)) return false;
		// tabName is ignored, so tabs with the same tabId are equal whatever their names. Of two
		// unsaved tabs, both with tabId 0, a HashSet keeps only the first one added.
		return new EqualsBuilder().append(this.tabId, ((TabDetails) object).tabId).isEquals();
	}

	@Override
	public int hashCode() {
		// Hashes tabId only, matching equals.
		return new HashCodeBuilder(17, 37).append(this.tabId).toHashCode();
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
