/*
 * Holds one link between an email template and a program, with its created and updated timestamps.
 * Equality and hashing use only templateId and progId, so timestamps never affect whether two
 * links match. The parameterized constructor also sets the persistent flag inherited from
 * GridCapableEntity; the default constructor leaves all fields null.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class EmailTemplateProgram extends GridCapableEntity implements Serializable {

	private static final Logger logger = Logger.getLogger(EmailTemplateProgram.class);

  private Long templateId;
  private Long progId;
  private Timestamp createdTs;
  private Timestamp updatedTs;

/**
 * The parameterized constructor.
 **/
public EmailTemplateProgram(Long templateId,Long progId,Timestamp createdTs,Timestamp updatedTs,boolean persistent) {
      // The superclass no-argument constructor runs implicitly before these assignments.
      this.templateId = templateId;
      this.progId = progId;
      this.createdTs = createdTs;
      this.updatedTs = updatedTs;
      this.setPersistent(persistent);
  }

	/**
	 * The default constructor.
	 **/
	public EmailTemplateProgram() {
		super();
	}

  public Long getTemplateId() {
      return this.templateId;
  }

  public void setTemplateId(Long newTemplateId) {
      this.templateId = newTemplateId;
  }
  
  public Long getProgId() {
      return this.progId;
  }

  public void setProgId(Long newProgId) {
      this.progId = newProgId;
  }
  
  public Timestamp getCreatedTs() {
      return this.createdTs;
  }

  public void setCreatedTs(Timestamp newCreatedTs) {
      this.createdTs = newCreatedTs;
  }

  public Timestamp getUpdatedTs() {
      return this.updatedTs;
  }

  public void setUpdatedTs(Timestamp newUpdatedTs) {
      this.updatedTs = newUpdatedTs;
  }

	/**
	 * Override equals()
	 **/
	@Override
	public boolean equals(Object o) {

		if (this == o)
			return true;

		if (!(o instanceof EmailTemplateProgram))
			return false;

		final EmailTemplateProgram other = (EmailTemplateProgram) o;
		// Two links match only when both ids match; EqualsBuilder treats a pair of nulls as equal,
		// so two links with unset ids compare equal.
		return new EqualsBuilder().append(this.templateId, other.templateId).append(this.progId, other.progId).isEquals();
	}

	/**
	 * Override hashcode()
	 **/
	@Override
	public int hashCode() {

		final HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(17, 37);
		// Must use the same two fields as equals. For templateId 1 and progId 2: 17*37+1=630, then
		// 630*37+2=23312.
		return hashCodeBuilder.append(this.templateId).append(this.progId).toHashCode();
	}

	/**
	 * Override toString()
	 **/
	@Override
	public String toString() {

		// Lists the instance fields by reflection, including both timestamps.
		return ToStringBuilder.reflectionToString(this);
	}
}
