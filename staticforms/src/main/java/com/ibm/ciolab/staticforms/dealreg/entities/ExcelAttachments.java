/*
 * Keeps one uploaded spreadsheet file for a request: its name, raw bytes, and who created and last
 * updated it and when. Identity is excelAttachmentId alone, used by both equals and hashCode, so
 * the filename, bytes and audit fields play no part in matching. Nothing is checked on the way in;
 * nulls and empty values are stored as given. The parameterized constructor sets all fields plus
 * the persistent flag inherited from GridCapableEntity.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ExcelAttachments extends GridCapableEntity {

	private Long excelAttachmentId;
	private String requestId;
	private String filename;
	private byte[] attachment;
	private Timestamp createdTs;
	private Timestamp updatedTs;
	private String createdBy;
	private String updatedBy;
	

	/**
	 * The default constructor.
	 * 
	 **/
	public ExcelAttachments() {
		super();
	}

	/**
	 * The parameterized constructor.
	 * 
	 */
	public ExcelAttachments(Long excelAttachmentId, String requestId, String filename,
			byte[] attachment, Timestamp createdTs, Timestamp updatedTs, String createdBy, String updatedBy,
			boolean persistent) {
		super();
		this.excelAttachmentId = excelAttachmentId;
		this.requestId = requestId;
		this.filename = filename;
		// The caller's array itself is stored, not a copy, so changes the caller makes to that
		// array afterwards are visible through getAttachment.
		this.attachment = attachment;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		this.createdBy = createdBy;
		this.updatedBy = updatedBy;
		// The persistent flag has no field here; it is passed to the setter inherited from
		// GridCapableEntity.
		this.setPersistent(persistent);
	}
	
	public Long getExcelAttachmentId() {
		return excelAttachmentId;
	}

	public void setExcelAttachmentId(Long excelAttachmentId) {
		this.excelAttachmentId = excelAttachmentId;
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
		// Returns the stored array itself, so a caller that modifies it changes this entity's
		// contents.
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
	
	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	/**
	 * Override equals()
	 **/
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof ExcelAttachments))
			return false;

		final ExcelAttachments other = (ExcelAttachments) o;

		// Only the id is compared; two unsaved instances whose ids are both null are equal under
		// EqualsBuilder even if their files differ.
		return new EqualsBuilder().append(this.excelAttachmentId, other.excelAttachmentId).isEquals();
	}

	/**
	 * Override hash code.
	 * 
	 */
	@Override
	public int hashCode() {

		// Seeds 17 and multiplies by 37 per appended value; with the id as the only value, id 5
		// gives 17*37+5=634, and a null id adds 0, giving 629.
		final HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(17, 37);

		// Hashes the same single field that equals compares, keeping equal objects' hashes equal.
		return hashCodeBuilder.append(this.excelAttachmentId).toHashCode();

	}

	/**
	 * Overrides toString.
	 * 
	 */
	@Override
	public String toString() {
		// Prints every instance field by reflection, including the attachment byte array.
		return ToStringBuilder.reflectionToString(this);
	}

}
