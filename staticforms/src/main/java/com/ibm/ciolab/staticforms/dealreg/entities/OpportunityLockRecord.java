package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * An instance of this class represents the lock record for an opportunity.
 *
 */
public class OpportunityLockRecord extends GridCapableEntity implements Serializable
{
    /**
     * Fixed so that serialized lock records still deserialize after compatible class changes.
     * Changing it makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = 1L;
    private static final org.apache.log4j.Logger logger = Logger.getLogger(OpportunityLockRecord.class);
    /**
     * The <code>requestId</code> of the locked Opportunity.
     */
    private String requestId;
    /**
     * Identifier of the user who locked the opportunity.
     */
    private int userId;
    /**
     * Date & time the opportunity was locked.
     */
    private Timestamp lockTime;

    /**
     * Date & time of initial creation.
     */
    private Timestamp createdTs;

    /**
     * Date & time of last update.
     */
    private Timestamp updatedTs;

    /**
     * Default constructor.
     */
    public OpportunityLockRecord()
    {
    }

    /**
     * Construct an object.
     */
    public OpportunityLockRecord(String requestId, int userId, Timestamp lockTime, Timestamp createdTs, Timestamp updatedTs)
    {
	// The Timestamp objects are kept by reference, not copied. Timestamp is mutable, so later
	// changes the caller makes to them show through this record.
	this.requestId = requestId;
	// A primitive int, so a record built with the no-arg constructor has user id 0 until set, and
	// 0 cannot be told apart from "not set".
	this.userId = userId;
	this.lockTime = lockTime;
	this.createdTs = createdTs;
	this.updatedTs = updatedTs;
    }

    
    
    
    /**
     * Bean getter
     * @return the createdTs
     */
    public Timestamp getCreatedTs()
    {
        return this.createdTs;
    }

    
    
    /**
     * Bean setter
     * @param newCreatedTs The createdTs to set.
     */
    public void setCreatedTs(Timestamp newCreatedTs)
    {
        this.createdTs = newCreatedTs;
    }

    
    
    
    /**
     * Bean getter
     * @return the updatedTs
     */
    public Timestamp getUpdatedTs()
    {
        return this.updatedTs;
    }

    
    
    /**
     * Bean setter
     * @param newUpdatedTs The updatedTs to set.
     */
    public void setUpdatedTs(Timestamp newUpdatedTs)
    {
        this.updatedTs = newUpdatedTs;
    }

    
    /**
     * Sets the requestId attribute of the OpportunityLockRecord object
     * 
     * @param requestId The new requestId value
     */
    public void setRequestId(String requestId)
    {
	this.requestId = requestId;
    }

    
    /**
     * Gets the requestId attribute of the OpportunityLockRecord object
     * 
     * @return The requestId value
     */
    public String getRequestId()
    {
	return this.requestId;
    }

    
    /**
     * Sets the userId attribute of the OpportunityLockRecord object
     * 
     * @param userId The new userId value
     */
    public void setUserId(int userId)
    {
	this.userId = userId;
    }

    
    /**
     * Gets the userId attribute of the OpportunityLockRecord object
     * 
     * @return The userId value
     */
    public int getUserId()
    {
	return this.userId;
    }

    
    /**
     * Sets the lockTime attribute of the OpportunityLockRecord object
     * 
     * @param lockTime The new lockTime value
     */
    public void setLockTime(Timestamp lockTime)
    {
	// The stored reference is used as given. Null is accepted.
	this.lockTime = lockTime;
    }

    
    /**
     * Gets the lockTime attribute of the OpportunityLockRecord object
     * 
     * @return The lockTime value
     */
    public Timestamp getLockTime()
    {
	return this.lockTime;
    }

    
    /**
     * Returns a String representation of this object.
     * 
     * @return Object details.
     */ 
    @Override
    public String toString()
    {
        // Uses reflection to list every non-static, non-transient field, including those inherited
        // from GridCapableEntity. Static members such as the logger are left out.
        return ToStringBuilder.reflectionToString(this);
    }
}
