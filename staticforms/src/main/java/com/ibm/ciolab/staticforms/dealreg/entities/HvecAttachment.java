/*
 * Attachment subtype that adds no fields: both constructors forward to Attachment, and equals
 * matches only another HvecAttachment with the same attachment id read through getAttachmentId.
 * hashCode is not overridden here, so it comes from Attachment. A fixed serialVersionUID keeps the
 * serialized form stable across recompiles.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.log4j.Logger;

/**
 * The Class representing the hvec attachment.
 *
 */
public class HvecAttachment extends Attachment implements Serializable {
	
	private static final long serialVersionUID = -2401217843510278646L;

	private static final Logger logger = Logger.getLogger(HvecAttachment.class);

	public HvecAttachment(Long attachmentId, String requestId, String filename, byte[] attachment,
			String contentType, Timestamp createdTs, Timestamp updatedTs, boolean persistent, Integer fileSize) {
		// Reorders the arguments: contentType is fifth in this constructor but is passed second to
		// the superclass constructor, ahead of requestId.
		super(attachmentId, contentType, requestId, filename, attachment, createdTs, updatedTs, persistent,fileSize);
	}

	public HvecAttachment() {
		super();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Because of this instanceof check, an object that is not an HvecAttachment never equals
		// one through this method.
		if (!(o instanceof HvecAttachment))
			return false;

		final HvecAttachment other = (HvecAttachment) o;

		// Compares ids through the getter; two instances with null ids are equal under
		// EqualsBuilder.
		return new EqualsBuilder().append(this.getAttachmentId(), other.getAttachmentId()).isEquals();
	}
}
