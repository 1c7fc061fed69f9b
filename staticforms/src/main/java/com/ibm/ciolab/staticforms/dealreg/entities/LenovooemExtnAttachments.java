/*
 * Specialises the shared ExtnAttachments entity for one request type and adds no fields. The
 * constructor forwards the id, content type, request id, file name, bytes, timestamps, persistent
 * flag and Integer file size unchanged to the superclass. Only equals is overridden.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;

public class LenovooemExtnAttachments extends ExtnAttachments implements Serializable {
  private static final Logger logger = Logger.getLogger(LenovooemExtnAttachments.class);
  //------------------------------------------------------------------------//
  // Constructor
  //------------------------------------------------------------------------//
  public LenovooemExtnAttachments(Long extnAttachmentId, String contentType, String requestId,
                       String filename, byte[] attachment, Timestamp createdTs, Timestamp updatedTs,
                       boolean persistent, Integer fileSize) {      
    super(extnAttachmentId, contentType, requestId, filename, attachment, 
          createdTs, updatedTs, persistent, fileSize);
  }
  // Default Ctor
  public LenovooemExtnAttachments() {}
  
  //------------------------------------------------------------------------//
  // Utility methods
  //------------------------------------------------------------------------//
  @Override
  public boolean equals(Object object) {
    if(this == object) return true;
    // An ExtnAttachments object of another subtype fails this test even with the same id, and so
    // does null.
    if (!(object instanceof LenovooemExtnAttachments)) return false;
    LenovooemExtnAttachments other = (LenovooemExtnAttachments) object;
    // Only the inherited extension attachment id is compared. Two null ids count as equal.
    return new EqualsBuilder().append(getExtnAttachmentId(), other.getExtnAttachmentId()).isEquals(); 
  }
}
