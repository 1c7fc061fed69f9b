/*
 * Holds one attachment as a persistable entity on GridCapableEntity: its name, raw byte content,
 * an emailId reference, and created and updated timestamps. Identity rests on attachmentId only.
 * Equals and hashCode ignore the content, name and emailId, so two objects with the same
 * attachmentId compare equal even if their bytes differ.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class BpDecisionAttachmentLog extends GridCapableEntity implements Serializable {

    private static final Logger logger = Logger.getLogger( BpDecisionAttachmentLog.class ); 
    
	private java.lang.Long attachmentId;
    
    /**
     * Plays no part in equality, so two attachments sharing an emailId stay distinct unless their
     * attachmentId also matches.
     */
    private java.lang.Long emailId;
    
	private java.lang.String attachmentName;
    
	private byte[] content;
	private java.sql.Timestamp createdTs;
	private java.sql.Timestamp updatedTs;
    /**
     * Takes the arguments in field order, ending with the persistent flag, which goes to the
     * inherited setPersistent rather than into a field here.
     */
    public BpDecisionAttachmentLog( java.lang.Long attachmentId
    		, java.lang.Long emailId
			, java.lang.String attachmentName
			, byte[] content
			, java.sql.Timestamp createdTs
            , java.sql.Timestamp updatedTs
            , boolean persistent
             ) {
        this.attachmentId = attachmentId;
        this.emailId = emailId;
        this.attachmentName = attachmentName;
        this.content = content;
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;
        setPersistent(persistent);
    }
    
    /**
     * Leaves all fields null, content included, until the setters run.
     */
    public BpDecisionAttachmentLog() {}

    public java.lang.Long getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(java.lang.Long newAttachmentId) {
		attachmentId = newAttachmentId;
	}

	public java.lang.Long getEmailId() {
		return emailId;
	}

	public void setEmailId(java.lang.Long newEmailId) {
		emailId = newEmailId;
	}

    /**
	 * @return the attachmentName
	 */
	public java.lang.String getAttachmentName() {
		return attachmentName;
	}

	/**
	 * @param newAttachmentName the attachmentName to set
	 */
	public void setAttachmentName(java.lang.String newAttachmentName) {
		attachmentName = newAttachmentName;
	}

	/**
	 * @return the content
	 */
	public byte[] getContent() {
		return content;
	}

	/**
	 * @param newContent the content to set
	 */
	public void setContent(byte[] newContent) {
		content = newContent;
	}

	public java.sql.Timestamp getCreatedTs() {
        return createdTs;
    }
    
    public void setCreatedTs(java.sql.Timestamp newCreatedTs) {
        createdTs = newCreatedTs;
    }
    
    public java.sql.Timestamp getUpdatedTs() {
        return updatedTs;
    }
    
    public void setUpdatedTs(java.sql.Timestamp newUpdatedTs) {
        updatedTs = newUpdatedTs;
    }
    
    /**
     * Checks attachmentId only. A null argument or a different type gives false, and two objects
     * that both lack an attachmentId compare equal, since EqualsBuilder matches identical
     * references, null included.
     */
    public boolean equals(Object object){
        if (this == object) {
            return true;
        }

        if ( !(object instanceof BpDecisionAttachmentLog) ) {
            return false;
        }

        BpDecisionAttachmentLog other = (BpDecisionAttachmentLog)object;

        EqualsBuilder builder = new EqualsBuilder();
        builder.append(this.attachmentId, other.attachmentId);
        return builder.isEquals();
    }
    
    /**
     * Uses attachmentId alone to stay consistent with equals. An attachmentId of 2 gives 17*37+2 =
     * 631, and null gives 629.
     */
    public int hashCode(){
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);
        builder.append(this.attachmentId);
        return builder.toHashCode();
    }
    
    /**
     * Reflection writes out every non-static field, the whole content byte array included, so a
     * large attachment yields a long string.
     */
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
