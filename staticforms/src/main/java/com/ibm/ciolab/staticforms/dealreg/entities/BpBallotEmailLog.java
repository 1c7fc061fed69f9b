/*
 * Holds the record of one sent email as a persistable entity built on GridCapableEntity. The
 * record covers its subject, body, recipient and CC strings, sender, send time, and template,
 * process and opportunity references, plus created and updated timestamps. Objects are filled
 * either by the full constructor, which also sets the inherited persistent flag, or by the
 * no-argument constructor followed by setters. Identity rests on emailId alone: equals and
 * hashCode read only that field, so two records with the same emailId count as one entry whatever
 * else they hold.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class BpBallotEmailLog extends GridCapableEntity implements Serializable {

    private static final Logger logger = Logger.getLogger( BpBallotEmailLog.class ); 
    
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
    
    private java.lang.String recipients;

    private java.lang.String recipientsCC;
    
    /**
     * Arguments run in a different order from the fields. Subject is second, processId sixth, and
     * recipients and recipientsCC come just before the flag, so positional calls must follow this
     * parameter list. The persistent flag is handed to the inherited setPersistent rather than
     * stored in a field here.
     */
    public BpBallotEmailLog(java.lang.Long emailId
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
     * Leaves every field null until the setters fill them.
     */
    public BpBallotEmailLog() {}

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
     * Compares only emailId through EqualsBuilder. A null argument or another type fails the
     * instanceof test and yields false. Two objects whose emailId are both null count as equal,
     * because EqualsBuilder treats the same reference, null included, as a match.
     */
    public boolean equals(Object object){
        if (this == object) {
            return true;
        }

        if ( !(object instanceof BpBallotEmailLog) ) {
            return false;
        }

        BpBallotEmailLog other = (BpBallotEmailLog)object;

        EqualsBuilder builder = new EqualsBuilder();
        builder.append(this.emailId, other.emailId);
        return builder.isEquals();
    }
    
    /**
     * Hashes emailId alone so the result agrees with equals. With seed 17 and multiplier 37,
     * emailId 5 gives 17*37+5 = 634, and a null emailId gives 17*37 = 629.
     */
    public int hashCode(){
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);
        builder.append(this.emailId);
        return builder.toHashCode();
    }
    
    /**
     * Builds the text by reflection over the non-static fields, so the full body and recipient
     * strings appear in the output.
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
