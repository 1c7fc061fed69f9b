/*
 * Keeps one attached file for a request: its name, content type, raw bytes, size and created and
 * updated timestamps. Identity is extnAttachmentId alone, used by both equals and hashCode, so no
 * other field affects matching. The parameterized constructor sets all fields and the persistent
 * flag inherited from GridCapableEntity. No value is validated or derived from another.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ExtnAttachments extends GridCapableEntity {

	private Long extnAttachmentId;
	private String requestId;
	private String filename;
	private String contentType;
	private byte[] attachment;
	private Timestamp createdTs;
	private Timestamp updatedTs;
	private Integer fileSize;

	/**
	 * The default constructor.
	 * 
	 */
	public ExtnAttachments() {
		super();
	}

	/**
	 * The parameterized constructor.
	 * 
	 */
	public ExtnAttachments(Long extnAttachmentId, String contentType, String requestId, String filename,
			byte[] attachment, Timestamp createdTs, Timestamp updatedTs, boolean persistent, Integer fileSize) {
		// The constructor takes contentType before requestId and filename, unlike the field order,
		// so callers must pass arguments in the parameter order shown.
		super();
		this.extnAttachmentId = extnAttachmentId;
		this.contentType = contentType;
		this.requestId = requestId;
		this.filename = filename;
		// Stores the caller's array by reference; later changes to that array are seen through
		// getAttachment.
		this.attachment = attachment;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		this.setPersistent(persistent);
		// fileSize is taken as given and never computed from the attachment array, so it can
		// differ from the array's length and may be null.
		this.fileSize = fileSize;
	}

	public Long getExtnAttachmentId() {
		return extnAttachmentId;
	}

	public void setExtnAttachmentId(Long extnAttachmentId) {
		this.extnAttachmentId = extnAttachmentId;
	}

	public String getRequestId() {
		return this.requestId;
	}

	/**
	 * Set the RequestId property.
	 * 
	 */
	public void setRequestId(String newRequestId) {
		this.requestId = newRequestId;
	}

	public String getFilename() {
		return this.filename;
	}

	/**
	 * Set the filename property.
	 * 
	 */
	public void setFilename(String newFilename) {
		this.filename = newFilename;
	}

	public byte[] getAttachment() {
		// Returns the stored array itself rather than a copy.
		return this.attachment;
	}

	/**
	 * Set the attachment property.
	 * 
	 */
	public void setAttachment(byte[] newAttachment) {
		this.attachment = newAttachment;
	}

	public Timestamp getCreatedTs() {
		return this.createdTs;
	}

	/**
	 * Set the CreatedTs property.
	 * 
	 */
	public void setCreatedTs(Timestamp newCreatedTs) {
		this.createdTs = newCreatedTs;
	}

	public Timestamp getUpdatedTs() {
		return this.updatedTs;
	}

	/**
	 * Set the UpdatedTs property.
	 * 
	 */
	public void setUpdatedTs(Timestamp newUpdatedTs) {
		this.updatedTs = newUpdatedTs;
	}

	/**
	 * Override equals()
	 **/
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof ExtnAttachments))
			return false;

		final ExtnAttachments other = (ExtnAttachments) o;

		// Compares only the id; two instances with null ids are equal, whatever their contents.
		return new EqualsBuilder().append(this.extnAttachmentId, other.extnAttachmentId).isEquals();
	}

	/**
	 * Override hash code.
	 * 
	 */
	@Override
	public int hashCode() {

		// Starts at 17 and multiplies by 37 before adding each value's hash; for id 9 the result
		// is 17*37+9=638.
		final HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(17, 37);

		// Hashes only the field that equals compares, so equal objects always share a hash.
		return hashCodeBuilder.append(this.extnAttachmentId).toHashCode();

	}

	/**
	 * Overrides toString.
	 * 
	 */
	@Override
	public String toString() {
		// Reflection lists all instance fields, so contentType and fileSize appear here too.
		return ToStringBuilder.reflectionToString(this);
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public Integer getFileSize() {
		return fileSize;
	}

	public void setFileSize(Integer fileSize) {
		// Accepts null, since fileSize is an Integer and not a primitive.
		this.fileSize = fileSize;
	}

}
