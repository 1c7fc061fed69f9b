package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

/**
 * Base of the localized lookup rows. Each row belongs to one locale, and the rows that translate
 * one value share a parent: the US English row, whose parentId points to itself.
 */
public class LocalizedLookupEntity extends GridCapableEntity {

	/** Id of the US English row this row translates; the subclass constructors assign it. */
	protected Long parentId;

	protected Long localeId;

	protected String localeName;

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Long getLocaleId() {
		return localeId;
	}
}
