/*
 * Specialises the shared Attachment entity for one request type and adds no fields. The
 * constructor passes all nine values, including the persistent flag and the Integer file size,
 * unchanged to the superclass. Only equals is overridden here.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;

public class LenovooemAttachment extends Attachment implements Serializable {
  private static final Logger logger = Logger.getLogger(LenovooemAttachment.class);
  //------------------------------------------------------------------------//
  // Constructor
  //------------------------------------------------------------------------//
  public LenovooemAttachment(Long attachmentId, String contentType, String requestId,
                       String filename, byte[] attachment, Timestamp createdTs, Timestamp updatedTs,
                       boolean persistent, Integer fileSize) {      
    super(attachmentId, contentType, requestId, filename, attachment, 
          createdTs, updatedTs, persistent, fileSize);
  }
  // Default Ctor
  public LenovooemAttachment() {}
  
  //------------------------------------------------------------------------//
  // Utility methods
  //------------------------------------------------------------------------//
  @Override
  public boolean equals(Object object) {
    if(this == object) return true;
    // Because of the instanceof test, an Attachment of a different subtype with the same id is not
    // equal when compared from this side. Null is rejected as well.
    if (!(object instanceof LenovooemAttachment)) return false;
    LenovooemAttachment other = (LenovooemAttachment) object;
    // The ids are read through the inherited getter. Two null ids count as equal.
    return new EqualsBuilder().append(getAttachmentId(), other.getAttachmentId()).isEquals(); 
  }
}
