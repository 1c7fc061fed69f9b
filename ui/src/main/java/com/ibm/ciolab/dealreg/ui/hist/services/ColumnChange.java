/*
 * Holds one changed column as its name together with its old and new values as text.
 */
package com.ibm.ciolab.dealreg.ui.hist.services;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One column whose value differs between two consecutive history rows.
 */
public class ColumnChange implements Serializable {

	private static final long serialVersionUID = 1L;

	private String columnName;
	private String oldValue;
	private String newValue;

	/**
	 * The values are fixed here, as there are no setters, and nothing checks them, so either value
	 * holds whatever the caller passes.
	 */
	public ColumnChange(String columnName, String oldValue, String newValue) {
		this.columnName = columnName;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public String getColumnName() {
		return columnName;
	}
	public String getOldValue() {
		return oldValue;
	}
	public String getNewValue() {
		return newValue;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
