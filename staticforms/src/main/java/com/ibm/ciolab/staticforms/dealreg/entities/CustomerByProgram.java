/*
 * Links a customer to a program and an account check by id, with an expiration timestamp and audit
 * stamps. It also carries text and flag values: customer name, account check name, program name,
 * an exclusive flag and a registration number. Identity rests on custByProgId alone; the other ids
 * and names take no part in equals or hashCode. Three constructors cover an empty instance, the
 * four ids only, and every field plus the persistent flag of GridCapableEntity.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class CustomerByProgram extends GridCapableEntity implements Serializable {

    private static final Logger logger = Logger
			.getLogger(CustomerByProgram.class);

	/**
	 * These five values are set only by the full constructor or their setters; the id-only
	 * constructor leaves the strings null and exclusiveFlag false.
	 */
	private String custName;
	private String accountCheckName;
	private String programName;
	/**
	 * A primitive, so it defaults to false rather than null when not supplied; its getter is named
	 * getExclusiveFlag, not isExclusiveFlag.
	 */
	private boolean exclusiveFlag;
	private String regNumber;

	/**
	 * The text values come first in the argument list and the ids after; several neighbouring
	 * parameters share the type Long, String or Timestamp, so a swapped pair compiles without
	 * error and lands in the wrong field.
	 */
	public CustomerByProgram(String custName, String accountCheckName,
			String programName, boolean exclusiveFlag, String regNumber, Long custByProgId, Long custId,
			Long progId, Long actCheckId, Timestamp expirationTs,
			String createdBy, String updatedBy, Timestamp createdTs,
			Timestamp updatedTs, boolean persistent) {
		super();
		this.custName = custName;
		this.accountCheckName = accountCheckName;
		this.programName = programName;
		this.exclusiveFlag = (exclusiveFlag);
		this.regNumber = regNumber;
		this.custByProgId = custByProgId;
		this.custId = custId;
		this.progId = progId;
		this.actCheckId = actCheckId;
		this.expirationTs = expirationTs;
		this.createdBy = createdBy;
		this.updatedBy = updatedBy;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		// Hands the flag to the inherited setter; the other two constructors never set it.
		this.setPersistent(persistent);
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getAccountCheckName() {
		return accountCheckName;
	}

	public void setAccountCheckName(String accountCheckName) {
		this.accountCheckName = accountCheckName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public boolean getExclusiveFlag() {
		return exclusiveFlag;
	}

	public void setExclusiveFlag(boolean exclusiveFlag) {
		this.exclusiveFlag = exclusiveFlag;
	}

	public String getRegNumber() {
		return regNumber;
	}

	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}

	/* [CONSTRUCTORS] */
    
    public CustomerByProgram() {
        // default constructor.
    }
    
    /**
     * Sets only the four ids; names, flag, registration number, timestamps and audit users stay at
     * their defaults.
     */
    public CustomerByProgram(Long custByProgId, Long custId, Long progId, Long actCheckId) {
		super();
		this.custByProgId = custByProgId;
		this.custId = custId;
		this.progId = progId;
		this.actCheckId = actCheckId;
	}

	public Long getCustByProgId() {
        return this.custByProgId;
    }

    public void setCustByProgId(Long newCustByProgId) {
        this.custByProgId = newCustByProgId;
    }

    public Long getCustId() {
        return this.custId;
    }

    public void setCustId(Long newCustId) {
        this.custId = newCustId;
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

    public Timestamp getExpirationTs() {
        return this.expirationTs;
    }

    public void setExpirationTs(Timestamp newExpirationTs) {
        this.expirationTs = newExpirationTs;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public void setCreatedBy(String newCreatedBy) {
        this.createdBy = newCreatedBy;
    }

    public String getUpdatedBy() {
        return this.updatedBy;
    }

    public void setUpdatedBy(String newUpdatedBy) {
        this.updatedBy = newUpdatedBy;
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

    /* Overridden Object Methods */

    @Override
    public boolean equals(Object object) {

        if (this == object)
            return true;

        if (!(object instanceof CustomerByProgram))
            return false;

        CustomerByProgram other = (CustomerByProgram) object;

        // Two rows with the same custByProgId are equal even if custId or progId differ, and two
        // rows whose custByProgId are both null are equal too.
        return new EqualsBuilder().
                append(this.custByProgId, other.custByProgId).
                isEquals();
    }

    @Override
    public int hashCode() {

        // For custByProgId 7 this yields 17 * 37 + 7 = 636; a null id gives 629.
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);

        return builder.
                append(this.custByProgId).
                toHashCode();
    }

    @Override
    public String toString() {
    	// Reflection prints all instance fields, both the text values and the ids.
    	return ToStringBuilder.reflectionToString(this);
    }

    /* Member Fields */
    private Long custByProgId;

    private Long custId;

    private Long progId;

    private Long actCheckId;

    private Timestamp expirationTs;

    private String createdBy;

    private String updatedBy;

    private Timestamp createdTs;
        
    private Timestamp updatedTs;
    
}
