/*
 * Holds one customer record (id, name, client id, owner email and audit stamps) plus an optional
 * list of CustomerByProgram rows attached to it. Identity rests on custId alone, so any two
 * instances sharing that id are equal and hash alike, whatever their other fields hold. One
 * constructor fills the audit fields and the persistent flag kept by GridCapableEntity. The other
 * fills only the descriptive fields and the list through the setters.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class Customer extends GridCapableEntity implements Serializable {

    private static final Logger logger = Logger.getLogger(Customer.class);

	/**
	 * The list reference is stored as given, so later changes the caller makes to that list show
	 * through the getter; it stays null after the full-field and no-argument constructors.
	 */
	private List<CustomerByProgram> customerByPrograms;

	/**
	 * Assigns fields directly rather than through the setters and hands persistent to the
	 * inherited setPersistent; customerByPrograms is left null.
	 */
	public Customer(Long custId, String custName, String clientId,
			String ownerEmailAddress, String createdBy, String updatedBy,
			Timestamp createdTs, Timestamp updatedTs, boolean persistent) {
		super();
        this.custId = custId;
		this.custName = custName;
		this.clientId = clientId;
		this.ownerEmailAddress = ownerEmailAddress;
		this.createdBy = createdBy;
		this.updatedBy = updatedBy;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		this.setPersistent(persistent);
	}

	/**
	 * Unlike the constructor above, this leaves createdBy, updatedBy, createdTs and updatedTs null
	 * and never calls setPersistent.
	 */
	public Customer(Long custId, String custName, String clientId,
			String ownerEmailAddress, List<CustomerByProgram> customerByPrograms) {
		super();
        this.setCustId(custId);
		this.setCustName(custName);
		this.setClientId(clientId);
		this.setOwnerEmailAddress(ownerEmailAddress);
		this.customerByPrograms = customerByPrograms;
	}

	public List<CustomerByProgram> getCustomerByPrograms() {
        return customerByPrograms;
    }

    public void setCustomerByPrograms(List<CustomerByProgram> customerByPrograms) {
        this.customerByPrograms = customerByPrograms;
    }
    
    /* [CONSTRUCTORS] */
    
    public Customer() {
        // default constructor.
    }
    
    /* [ACCESSORS] */
    
    public Long getCustId() {
        return this.custId;
    }

    public void setCustId(Long newCustId) {
        this.custId = newCustId;
    }

    public String getCustName() {
        return this.custName;
    }

    public void setCustName(String newCustName) {
        this.custName = newCustName;
    }

    public String getClientId() {
        return this.clientId;
    }

    public void setClientId(String newClientId) {
        this.clientId = newClientId;
    }

    public String getOwnerEmailAddress() {
        return this.ownerEmailAddress;
    }

    public void setOwnerEmailAddress(String newOwnerEmailAddress) {
        this.ownerEmailAddress = newOwnerEmailAddress;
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

        if (!(object instanceof Customer))
            return false;

        Customer other = (Customer) object;

        // Long values are compared with equals, so two separate Long objects holding 42 match; two
        // instances whose custId are both null also compare equal.
        return new EqualsBuilder().
                append(this.custId, other.custId).
                isEquals();
    }

    @Override
    public int hashCode() {

        // With custId 5 the result is 17 * 37 + 5 = 634; with a null custId it is 17 * 37 = 629.
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);

        return builder.
                append(this.custId).
                toHashCode();
    }

    @Override
    public String toString() {
    	// Reflection lists every instance field, including customerByPrograms, whose elements are
    	// printed through their own toString.
    	return ToStringBuilder.reflectionToString(this);
    }

    /* Member Fields */
    private Long custId;

    private String custName;

    private String clientId;

    private String ownerEmailAddress;

    private String createdBy;

    private String updatedBy;

    private Timestamp createdTs;
        
    private Timestamp updatedTs;
    
}
