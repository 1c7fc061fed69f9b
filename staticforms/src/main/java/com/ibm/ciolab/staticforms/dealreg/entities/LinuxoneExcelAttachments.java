/*
 * Specialises the shared ExcelAttachments entity for one request type and keeps no state of its
 * own. The constructor forwards the id, request id, file name, bytes, both timestamps, the
 * created-by and updated-by values and the persistent flag to the superclass. Only equals is
 * overridden, and it compares by the inherited excel attachment id.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;

public class LinuxoneExcelAttachments extends ExcelAttachments implements Serializable {
  /**
   * A declared serialVersionUID keeps the serialized form stable after compatible changes, so the
   * JVM does not compute one from the class layout.
   */
  private static final long serialVersionUID = -4563033424126222865L;
  private static final Logger logger = Logger.getLogger(LinuxoneExcelAttachments.class);
  //------------------------------------------------------------------------//
  // Constructor
  //------------------------------------------------------------------------//
  public LinuxoneExcelAttachments(Long excelAttachmentId, String requestId, String filename,
                       byte[] attachment, Timestamp createdTs, Timestamp updatedTs, String createdBy,
                       String updatedBy, boolean persistent) {      
    super(excelAttachmentId, requestId, filename, 
          attachment, createdTs, updatedTs, createdBy,
          updatedBy, persistent);
  }
  // Default Ctor
  public LinuxoneExcelAttachments() {}
  
  //------------------------------------------------------------------------//
  // Utility methods
  //------------------------------------------------------------------------//
  @Override
  public boolean equals(Object object) {
    if(this == object) return true;
    // Null, and excel attachments of other subtypes, fail this test regardless of their id.
    if (!(object instanceof LinuxoneExcelAttachments)) return false;
    LinuxoneExcelAttachments other = (LinuxoneExcelAttachments) object;
    // Only the excel attachment ids are compared. Two null ids are treated as equal.
    return new EqualsBuilder().append(getExcelAttachmentId(), other.getExcelAttachmentId()).isEquals(); 
  }
}
