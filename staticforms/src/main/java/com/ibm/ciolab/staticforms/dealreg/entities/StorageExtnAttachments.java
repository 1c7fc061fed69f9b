/*
 * Extends ExtnAttachments without adding state: the nine-argument constructor forwards content
 * type, request id, file name, bytes, timestamps, persistent flag and file size unchanged to the
 * parent. Only equals is overridden.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;

public class StorageExtnAttachments extends ExtnAttachments implements Serializable
{
    //	Local logger
    private static final Logger logger = Logger.getLogger(StorageExtnAttachments.class);

    /**
     * full constructor
     */
    public StorageExtnAttachments(Long extnAttachmentId, String contentType, String requestId, String filename, byte[] attachment,
            Timestamp createdTs, Timestamp updatedTs, boolean persistent, Integer fileSize)
    {
        super(extnAttachmentId, contentType, requestId, filename, attachment, createdTs, updatedTs, persistent, fileSize);
    }

    /**
     * default constructor
     */
    public StorageExtnAttachments()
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
        if ( !(object instanceof StorageExtnAttachments) )
        {
            return false;
        }
        StorageExtnAttachments other = (StorageExtnAttachments) object;
        // Matches on the inherited extension attachment id alone, read through getExtnAttachmentId
        // on both sides; objects whose ids are both null compare equal.
        return new EqualsBuilder().append(getExtnAttachmentId(), other.getExtnAttachmentId()).isEquals();
    }
}
