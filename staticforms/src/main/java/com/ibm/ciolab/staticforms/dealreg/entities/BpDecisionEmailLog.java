/*
 * Keeps the record of one emailed decision as a persistable GridCapableEntity. It carries the
 * subject, body, recipient and CC strings, sender, send time, template, process and opportunity
 * references, and row timestamps. Values arrive either all at once through the full constructor,
 * which also sets the inherited persistent flag, or piecemeal through setters after the empty
 * constructor. Equals and hashCode look only at emailId, so objects sharing that id stand for the
 * same log entry in sets and maps even when their text differs.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class BpDecisionEmailLog extends GridCapableEntity implements Serializable {

    private static final Logger logger = Logger.getLogger( BpDecisionEmailLog.class ); 
    
    /**
     * Sole input to equals and hashCode. Changing it while the object sits in a hash-based
     * collection leaves it filed under the old hash.
     */
    private java.lang.Long emailId;
	private java.lang.Long processId;
    
	private java.lang.String subject;
    
    private java.sql.Timestamp sentOn;
    
    private java.lang.String opportunityId;
    
    private java.lang.Long templateId;
    
    private java.lang.String body;
    
    private java.lang.String sentBy;
    
    private java.sql.Timestamp createdTs;
    
    private java.sql.Timestamp updatedTs;
    
    /**
     * Recipients and CC are each held as a single string rather than a list of addresses.
     */
    private java.lang.String recipients;

    private java.lang.String recipientsCC;
    
    /**
     * The parameter order differs from the field layout. Subject follows emailId, processId is
     * sixth, and recipients and recipientsCC precede the persistent flag, so callers passing
     * values by position must match this list exactly. The flag itself goes to setPersistent in
     * the base class.
     */
    public BpDecisionEmailLog(  java.lang.Long emailId
                				, java.lang.String subject
			    				, java.sql.Timestamp sentOn
                                , java.lang.String opportunityId
                                , java.lang.Long templateId
			    				, java.lang.Long processId
                                , java.lang.String body
                                , java.lang.String sentBy
			    				, java.sql.Timestamp createdTs
                                , java.sql.Timestamp updatedTs
                                , java.lang.String recipients
                                , java.lang.String recipientsCC
                                , boolean persistent
                                ) {
        this.emailId = emailId;
        this.opportunityId = opportunityId;
        this.templateId = templateId;
		this.processId = processId;
        this.body = body;
        this.sentBy = sentBy;
    	this.subject = subject;
        this.sentOn = sentOn;
        this.createdTs = createdTs;
        this.updatedTs = updatedTs;
        this.recipients = recipients;
        this.recipientsCC = recipientsCC;
        setPersistent(persistent);
    }
    
    /**
     * Every field starts null, so getters return null until the matching setter has run.
     */
    public BpDecisionEmailLog() {}

    /**
     * @return the subject
     */
    public String getSubject() {
		return subject;
	}

	/**
	 * @param subject the subject to set
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	public java.sql.Timestamp getSentOn() {
		return sentOn;
	}

	public void setSentOn(Timestamp sentOn) {
		this.sentOn = sentOn;
	}

	public java.lang.String getRecipients() {
		return recipients;
	}

	public void setRecipients(java.lang.String recipients) {
		this.recipients = recipients;
	}
    
    public java.lang.String getRecipientsCC() {
        return this.recipientsCC;
    }

    public void setRecipientsCC(java.lang.String recipientsCC) {
        this.recipientsCC = recipientsCC;
    }
    public java.lang.String getOpportunityId() {
        return opportunityId;
    }
    
    public void setOpportunityId(java.lang.String newOpportunityId) {
        opportunityId = newOpportunityId;
    }
    
    public java.lang.Long getTemplateId() {
        return templateId;
    }
    
    public void setTemplateId(java.lang.Long newTemplateId) {
        templateId = newTemplateId;
    }
    
    public java.lang.String getBody() {
        return body;
    }
    
    public void setBody(java.lang.String newBody) {
        body = newBody;
    }
    
    public java.lang.String getSentBy() {
        return sentBy;
    }
    
    public void setSentBy(java.lang.String newSentBy) {
        sentBy = newSentBy;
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
     * Equality uses emailId alone. Another type or null gives false, and two objects without an
     * emailId are equal to each other, because EqualsBuilder accepts two identical references,
     * null included.
     */
    public boolean equals(Object object){
        if (this == object) {
            return true;
        }

        if ( !(object instanceof BpDecisionEmailLog) ) {
            return false;
        }

        BpDecisionEmailLog other = (BpDecisionEmailLog)object;

        EqualsBuilder builder = new EqualsBuilder();
        builder.append(this.emailId, other.emailId);
        return builder.isEquals();
    }
    
    /**
     * Agrees with equals by hashing only emailId. For emailId 12, the hash is 17*37+12 = 641; for
     * a null id it is 629.
     */
    public int hashCode(){
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);
        builder.append(this.emailId);
        return builder.toHashCode();
    }
    
    /**
     * Reflection lists every non-static field, so the whole body text is part of the result.
     */
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

	public java.lang.Long getEmailId() {
		return emailId;
	}

	public void setEmailId(java.lang.Long emailId) {
		this.emailId = emailId;
	}

	public java.lang.Long getProcessId() {
		return processId;
	}

	public void setProcessId(java.lang.Long processId) {
		this.processId = processId;
	}
}
