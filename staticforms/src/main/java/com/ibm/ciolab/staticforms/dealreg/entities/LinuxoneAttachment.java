/*
 * Specialises the shared Attachment entity for one request type and adds no fields. The
 * constructor forwards all nine values, including the persistent flag and the Integer file size,
 * to the superclass. equals is overridden to compare only the inherited attachment id.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;

public class LinuxoneAttachment extends Attachment implements Serializable {
  /**
   * A fixed serialVersionUID keeps the serialized form stable across compatible edits, instead of
   * depending on a value the JVM computes from the class shape.
   */
  private static final long serialVersionUID = -4913675483704390493L;
  private static final Logger logger = Logger.getLogger(LinuxoneAttachment.class);
  //------------------------------------------------------------------------//
  // Constructor
  //------------------------------------------------------------------------//
  public LinuxoneAttachment(Long attachmentId, String contentType, String requestId,
                       String filename, byte[] attachment, Timestamp createdTs, Timestamp updatedTs,
                       boolean persistent, Integer fileSize) {      
    
    super(attachmentId, contentType, requestId, filename, attachment, 
          createdTs, updatedTs, persistent, fileSize);
    
  }
  // Default Ctor
  public LinuxoneAttachment() {}
  
  //------------------------------------------------------------------------//
  // Utility methods
  //------------------------------------------------------------------------//
  @Override
  public boolean equals(Object object) {
    if(this == object) return true;
    // This returns false for null and for Attachment objects of other subtypes, even when they
    // carry the same id.
    if (!(object instanceof LinuxoneAttachment)) return false;
    LinuxoneAttachment other = (LinuxoneAttachment) object;
    // Equality depends only on the attachment id. Two null ids compare equal.
    return new EqualsBuilder().append(getAttachmentId(), other.getAttachmentId()).isEquals(); 
  }
}
