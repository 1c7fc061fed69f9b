/*
 * Specialises the shared ExtnAttachments entity for one request type and adds no fields. The
 * constructor passes the id, content type, request id, file name, bytes, timestamps, persistent
 * flag and Integer file size to the superclass unchanged. equals is overridden to compare only the
 * inherited extension attachment id.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;

public class LinuxoneExtnAttachments extends ExtnAttachments implements Serializable {
  /**
   * A declared serialVersionUID fixes the serialized form's version, so compatible edits do not
   * break reading stored or transmitted instances.
   */
  private static final long serialVersionUID = 2262647495156229368L;
  private static final Logger logger = Logger.getLogger(LinuxoneExtnAttachments.class);
  //------------------------------------------------------------------------//
  // Constructor
  //------------------------------------------------------------------------//
  public LinuxoneExtnAttachments(Long extnAttachmentId, String contentType, String requestId,
                       String filename, byte[] attachment, Timestamp createdTs, Timestamp updatedTs,
                       boolean persistent, Integer fileSize) {      
    super(extnAttachmentId, contentType, requestId, filename, attachment, 
          createdTs, updatedTs, persistent, fileSize);
  }
  // Default Ctor
  public LinuxoneExtnAttachments() {}
  
  //------------------------------------------------------------------------//
  // Utility methods
  //------------------------------------------------------------------------//
  @Override
  public boolean equals(Object object) {
    if(this == object) return true;
    // Null, and ExtnAttachments objects of any other subtype, are rejected here even with a
    // matching id.
    if (!(object instanceof LinuxoneExtnAttachments)) return false;
    LinuxoneExtnAttachments other = (LinuxoneExtnAttachments) object;
    // The comparison reads the id through the inherited getter. Two null ids count as equal.
    return new EqualsBuilder().append(getExtnAttachmentId(), other.getExtnAttachmentId()).isEquals(); 
  }
}
