/*
 * ExcelAttachments subtype that adds no state. Its constructor forwards every argument, creator
 * and updater names included, to the superclass in the same order, and equality rests on the excel
 * attachment id alone.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;

public class PowerExcelAttachments extends ExcelAttachments implements Serializable 
{
	private static final Logger logger = Logger.getLogger (PowerExcelAttachments.class);
	
  public PowerExcelAttachments (Long excelAttachmentId, String requestId, String filename, byte[] attachment, Timestamp createdTs, Timestamp updatedTs, String createdBy, String updatedBy, boolean persistent)
  {
    super (excelAttachmentId, requestId, filename, attachment, createdTs, updatedTs, createdBy, updatedBy, persistent);
  }

  public PowerExcelAttachments ()
  {
  }
  
  /**
   * Equal only when the other object is a PowerExcelAttachments with the same excel attachment id;
   * filename, content and timestamps are ignored, and two null ids count as equal.
   */
  public boolean equals (Object object)
  {
    if (this == object)
    {
      return true;
    }
    if (!(object instanceof PowerExcelAttachments))
    {
      return false;
    }
    PowerExcelAttachments other = (PowerExcelAttachments) object;
    return new EqualsBuilder ().append (this.getExcelAttachmentId (), other.getExcelAttachmentId ()).isEquals ();
  }
}
