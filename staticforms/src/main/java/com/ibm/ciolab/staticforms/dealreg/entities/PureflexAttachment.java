/*
 * Attachment subtype with no state of its own. Its constructor reorders its arguments for
 * Attachment, and equality rests on attachment id alone.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;

public class PureflexAttachment extends Attachment implements Serializable 
{
  /**
   * Fixed serialization id: changing it makes instances serialized under the old value unreadable.
   */
  private static final long serialVersionUID = -2401217843510278646L;
  private static final Logger logger = Logger.getLogger (PureflexAttachment.class);

  /**
   * Takes contentType fifth, after the byte content, while Attachment's constructor takes it
   * second; the super call reorders it, so callers must follow this class's order, not
   * PowerAttachment's.
   */
  public PureflexAttachment (Long attachmentId, String requestId, String filename, byte[] attachment, String contentType, Timestamp createdTs, Timestamp updatedTs, boolean persistent, Integer fileSize)
  {
    super(attachmentId, contentType, requestId, filename, attachment, createdTs, updatedTs, persistent, fileSize);
  }

  public PureflexAttachment ()
  {
  }
  
  /**
   * Equal only when the other object is a PureflexAttachment with the same attachment id; two null
   * ids count as equal under EqualsBuilder.
   */
  public boolean equals (Object object) 
	{
    if (this == object)
    {
      return true;
    }
    if (!(object instanceof PureflexAttachment))
    {
      return false;
    }
    PureflexAttachment other = (PureflexAttachment) object;
    return new EqualsBuilder ().append (this.getAttachmentId (), other.getAttachmentId ()).isEquals ();
  }
}
