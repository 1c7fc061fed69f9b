/*
 * Subclasses ExcelAttachments without fields of its own: the full constructor hands its id,
 * request id, file name, bytes, timestamps, user names and persistent flag straight to the
 * ExcelAttachments constructor. Only equals is overridden.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;

public class StorageExcelAttachments extends ExcelAttachments implements Serializable
{
    //	Local logger
    private static final Logger logger = Logger.getLogger(StorageExcelAttachments.class);

    /**
     * full constructor
     */
    public StorageExcelAttachments(Long excelAttachmentId, String requestId, String filename, byte[] attachment, Timestamp createdTs,
            Timestamp updatedTs, String createdBy, String updatedBy, boolean persistent)
    {
        super(excelAttachmentId, requestId, filename, attachment, createdTs, updatedTs, createdBy, updatedBy, persistent);
    }

    /**
     * default constructor
     */
    public StorageExcelAttachments()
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
        if ( !(object instanceof StorageExcelAttachments) )
        {
            return false;
        }
        StorageExcelAttachments other = (StorageExcelAttachments) object;
        // Identity is the inherited excel attachment id; an object of another ExcelAttachments
        // subclass fails the instanceof check above, so this method returns false for it even with
        // the same id.
        return new EqualsBuilder().append(getExcelAttachmentId(), other.getExcelAttachmentId()).isEquals();
    }
}
