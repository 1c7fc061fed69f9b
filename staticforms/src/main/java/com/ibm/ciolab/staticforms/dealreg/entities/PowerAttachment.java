/*
 * Attachment subtype that adds no state. Its constructor passes every argument straight to
 * Attachment in the same order, and it redefines equality so that two instances match on
 * attachment id alone.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;

public class PowerAttachment extends Attachment implements Serializable 
{
	private static final Logger logger = Logger.getLogger (PowerAttachment.class);
	
  public PowerAttachment (Long attachmentId, String contentType, String requestId, String filename, byte[] attachment, Timestamp createdTs, Timestamp updatedTs, boolean persistent, Integer fileSize)
  {
    super (attachmentId, contentType, requestId, filename, attachment, createdTs, updatedTs, persistent, fileSize);
  }

  public PowerAttachment ()
  {
  }
  
  /**
   * Equal only when the other object is a PowerAttachment with an equal attachment id;
   * EqualsBuilder treats two null ids as equal, so two instances with no id yet compare equal.
   */
  public boolean equals (Object object)
  {
    if (this == object)
    {
      return true;
    }
    if (!(object instanceof PowerAttachment))
    {
      return false;
    }
    PowerAttachment other = (PowerAttachment) object;
    return new EqualsBuilder ().append (this.getAttachmentId (), other.getAttachmentId ()).isEquals ();
  }
}
