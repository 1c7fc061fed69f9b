/*
 * ExtnAttachments subtype that adds no state. Its constructor forwards every argument unchanged
 * and in the same order to the superclass, and equality is decided by the extension attachment id
 * alone.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;

public class PowerExtnAttachments extends ExtnAttachments implements Serializable 
{
	private static final Logger logger = Logger.getLogger (PowerExtnAttachments.class);
	
  public PowerExtnAttachments (Long extnAttachmentId, String contentType, String requestId, String filename, byte[] attachment, Timestamp createdTs, Timestamp updatedTs, boolean persistent, Integer fileSize)
  {
    super (extnAttachmentId, contentType, requestId, filename, attachment, createdTs, updatedTs, persistent, fileSize);
  }

  public PowerExtnAttachments ()
  {
  }
  
  /**
   * Equal only when the other object is a PowerExtnAttachments with the same extension attachment
   * id; EqualsBuilder treats two null ids as equal, so unsaved instances match each other.
   */
  public boolean equals (Object object)
  {
    if (this == object)
    {
      return true;
    }
    if (!(object instanceof PowerExtnAttachments))
    {
      return false;
    }
    PowerExtnAttachments other = (PowerExtnAttachments) object;
    return new EqualsBuilder ().append (this.getExtnAttachmentId (), other.getExtnAttachmentId ()).isEquals ();
  }
}
