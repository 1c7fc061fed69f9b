/*
 * Subclasses Attachment without adding fields: the full constructor forwards all nine arguments
 * unchanged to the Attachment constructor, and equals is the only method overridden.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;

public class StorageAttachment extends Attachment implements Serializable
{
    //	Local logger
    private static final Logger logger = Logger.getLogger(StorageAttachment.class);

    /**
     * full constructor
     */
    public StorageAttachment(Long attachmentId, String contentType, String requestId, String filename, byte[] attachment,
            Timestamp createdTs, Timestamp updatedTs, boolean persistent, Integer fileSize)
    {
        super(attachmentId, contentType, requestId, filename, attachment, createdTs, updatedTs, persistent, fileSize);
    }

    /**
     * default constructor
     */
    public StorageAttachment()
    {
    }

    /**
     * Overrides object.equals
     */
    @Override
    public boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }
        if ( !(object instanceof StorageAttachment) )
        {
            return false;
        }
        StorageAttachment other = (StorageAttachment) object;
        // Compares ids through the inherited getAttachmentId; because of the instanceof test
        // above, this method returns false for a SystemxAttachment or a plain Attachment even when
        // the id is the same.
        return new EqualsBuilder().append(getAttachmentId(), other.getAttachmentId()).isEquals();
    }
}
