/*
 * Holds an email template: a numeric id, a text code, subject and body strings, an opportunity
 * status code, a locale id, a description and audit timestamps. Identity rests on templateId
 * alone, so two templates with the same id are equal even if their subject or body differ. The
 * full constructor sets all fields and the persistent flag of GridCapableEntity; the no-argument
 * constructor leaves the fields null for setters to fill.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class EmailTemplate extends GridCapableEntity implements Serializable
{
    private static final Logger logger = Logger.getLogger(EmailTemplate.class);

    /* [CONSTRUCTORS] */
    
    public EmailTemplate(Long templateId, String code, String subject,
			String body, Long opptyStatusCde, Long localeId,
			String description, Timestamp createdTs, Timestamp updatedTs, boolean persistent) {
		// Fields are assigned directly in the order given; several neighbouring parameters share
		// the type String or Long, so swapped arguments compile without error.
		super();
		this.templateId = templateId;
		this.code = code;
		this.subject = subject;
		this.body = body;
		this.opptyStatusCde = opptyStatusCde;
		this.localeId = localeId;
		this.description = description;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		this.setPersistent(persistent);
	}

    public EmailTemplate()
    {
        // default constructor.
    }

    /* [ACCESSORS] */
    
    public Long getTemplateId() {
        return this.templateId;
    }

    public void setTemplateId(Long newTemplateId) {
        this.templateId = newTemplateId;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String newCode) {
        this.code = newCode;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setSubject(String newSubject) {
        this.subject = newSubject;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String newBody) {
        this.body = newBody;
    }

    public Long getOpptyStatusCde() {
        return this.opptyStatusCde;
    }

    public void setOpptyStatusCde(Long newOpptyStatusCde) {
        this.opptyStatusCde = newOpptyStatusCde;
    }

    public Long getLocaleId() {
        return this.localeId;
    }

    public void setLocaleId(Long newLocaleId) {
        this.localeId = newLocaleId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String newDescription) {
        this.description = newDescription;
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

        if (!(object instanceof EmailTemplate))
            return false;

        EmailTemplate other = (EmailTemplate) object;

        // code takes no part in equality, so two templates with the same code but different
        // templateId values are unequal, while two whose templateId are both null are equal.
        return new EqualsBuilder().
                append(this.templateId, other.templateId).
                isEquals();
    }

    @Override
    public int hashCode() {

        // templateId 3 gives 17 * 37 + 3 = 632; a null id gives 629.
        HashCodeBuilder builder = new HashCodeBuilder(17, 37);

        return builder.
                append(this.templateId).
                toHashCode();
    }

    @Override
    public String toString() {
    	// Reflection prints all fields, so a long template body appears in full.
    	return ToStringBuilder.reflectionToString(this);
    }

    /* Member Fields */
    private Long templateId;

    private String code;

    private String subject;

    /**
     * Stored as one String; no length or format rule is enforced here.
     */
    private String body;

    private Long opptyStatusCde;

    private Long localeId;

    private String description;

    private Timestamp createdTs;
        
    private Timestamp updatedTs;
    
}
