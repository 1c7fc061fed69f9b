/*
 * Holds one link between an email template, a program and an account check, carrying the program
 * and account-check names and the created and updated timestamps. Identity is the triple
 * templateId, progId and actCheckId: equals and hashCode both read exactly those three fields, so
 * two instances with the same ids are equal even when their names or timestamps differ. The
 * parameterized constructor fills every field and the inherited persistent flag. The default
 * constructor leaves every field null for later setters.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class EmailTemplateAccountCheckSpecific extends GridCapableEntity implements Serializable {

	private static final Logger logger = Logger.getLogger(EmailTemplateAccountCheckSpecific.class);

  private Long templateId;
  private Long progId;
  private String programName;
  private Long actCheckId;
  private String accountCheckName;
  private Timestamp createdTs;
  private Timestamp updatedTs;

/**
 * The parameterized constructor.
 **/
public EmailTemplateAccountCheckSpecific(Long templateId,Long progId,String programName,Long actCheckId,String accountCheckName,Timestamp createdTs,Timestamp updatedTs,boolean persistent) {
      // No explicit super() call is written here, so Java runs the superclass no-argument
      // constructor before these assignments, just as the default constructor does.
      this.templateId = templateId;
      this.progId = progId;
      // The two name fields are set through their setters while ids and timestamps are assigned
      // directly; the setters only assign, so both routes give the same state.
      this.setProgramName(programName);
      this.actCheckId = actCheckId;
      this.setAccountCheckName(accountCheckName);
      this.createdTs = createdTs;
      this.updatedTs = updatedTs;
      // Records the caller's persistent flag through the setter inherited from GridCapableEntity;
      // it is the only argument not kept in a field of this class.
      this.setPersistent(persistent);
  }

	/**
	 * The default constructor.
	 **/
	public EmailTemplateAccountCheckSpecific() {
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
  
  public Long getActCheckId() {
      return this.actCheckId;
  }

  public void setActCheckId(Long newActCheckId) {
      this.actCheckId = newActCheckId;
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

		if (!(o instanceof EmailTemplateAccountCheckSpecific))
			return false;

		final EmailTemplateAccountCheckSpecific other = (EmailTemplateAccountCheckSpecific) o;
		// EqualsBuilder compares the ids in order and stops at the first mismatch; two null ids
		// count as equal and a null against a non-null does not, so two instances with all three
		// ids unset are equal.
		return new EqualsBuilder().append(this.templateId, other.templateId).append(this.progId, other.progId).append(this.actCheckId, other.actCheckId).isEquals();
	}

	/**
	 * Override hashcode()
	 **/
	@Override
	public int hashCode() {

		final HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(17, 37);
		// Uses the same three fields as equals, so equal objects share a hash. For ids 1, 2 and 3:
		// 17*37+1=630, 630*37+2=23312, 23312*37+3=862547.
		return hashCodeBuilder.append(this.templateId).append(this.progId).append(this.actCheckId).toHashCode();
	}

	/**
	 * Override toString()
	 **/
	@Override
	public String toString() {

		// Reads the instance fields by reflection, so a newly added field shows up in the output
		// without any change here.
		return ToStringBuilder.reflectionToString(this);
	}
    public String getProgramName() {
      return this.programName;
    }

    public void setProgramName(String programName) {
      this.programName = programName;
    }

    public String getAccountCheckName() {
      return this.accountCheckName;
    }

    public void setAccountCheckName(String accountCheckName) {
      this.accountCheckName = accountCheckName;
    }
}
