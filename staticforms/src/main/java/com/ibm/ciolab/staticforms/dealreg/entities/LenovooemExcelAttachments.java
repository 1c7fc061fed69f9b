/*
 * Specialises the shared ExcelAttachments entity for one request type and keeps no state of its
 * own. The constructor passes the id, request id, file name, bytes, both timestamps, the
 * created-by and updated-by values and the persistent flag straight to the superclass. Only equals
 * is overridden, and it compares the inherited excel attachment id.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;

public class LenovooemExcelAttachments extends ExcelAttachments implements Serializable {
  private static final Logger logger = Logger.getLogger(LenovooemExcelAttachments.class);
  //------------------------------------------------------------------------//
  // Constructor
  //------------------------------------------------------------------------//
  public LenovooemExcelAttachments(Long excelAttachmentId, String requestId, String filename,
                       byte[] attachment, Timestamp createdTs, Timestamp updatedTs, String createdBy,
                       String updatedBy, boolean persistent) {      
    super(excelAttachmentId, requestId, filename, 
          attachment, createdTs, updatedTs, createdBy,
          updatedBy, persistent);
  }
  // Default Ctor
  public LenovooemExcelAttachments() {}
  
  //------------------------------------------------------------------------//
  // Utility methods
  //------------------------------------------------------------------------//
  @Override
  public boolean equals(Object object) {
    if(this == object) return true;
    // The instanceof test rejects null and any object that is not this subtype or a subclass of
    // it.
    if (!(object instanceof LenovooemExcelAttachments)) return false;
    LenovooemExcelAttachments other = (LenovooemExcelAttachments) object;
    // EqualsBuilder treats two null ids as equal, so two instances that have no id yet match each
    // other.
    return new EqualsBuilder().append(getExcelAttachmentId(), other.getExcelAttachmentId()).isEquals(); 
  }
}
