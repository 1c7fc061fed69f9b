/*
 * Holds one stored file tied to a request: its id, request id, filename, content type, raw bytes,
 * a separate size value and created and updated timestamps. The bytes and every other field are
 * plain values behind getters and setters. Equality and hashing depend only on attachmentId, and
 * the full constructor passes a persistent flag to the inherited setPersistent.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Attachment extends GridCapableEntity {
  public Attachment() {
    super();
  }

  /**
   * Takes fileSize as its own argument rather than deriving it from attachment.length, so a
   * 1024-byte array passed with fileSize 0 is stored exactly that way; the caller keeps the two in
   * step.
   */
  public Attachment(Long attachmentId, String contentType, String requestId, String filename, byte[] attachment, Timestamp createdTs, Timestamp updatedTs, boolean persistent, Integer fileSize) {
    super();
    this.attachmentId = attachmentId;
    this.contentType = contentType;
    this.requestId = requestId;
    this.filename = filename;
    this.attachment = attachment;
    this.createdTs = createdTs;
    this.updatedTs = updatedTs;
    this.setPersistent(persistent);
    this.fileSize = fileSize;
  }

  private Long attachmentId;
  private String requestId;
  private String filename;
  private String contentType;
  private byte[] attachment;
  private java.sql.Timestamp createdTs;
  private java.sql.Timestamp updatedTs;
  private Integer fileSize;


  public Long getAttachmentId() {
    return attachmentId;
  }

  public void setAttachmentId(Long newAttachmentId ) {
    this.attachmentId = newAttachmentId;
  }

  public String getRequestId() {
    return requestId;
  }

  public void setRequestId(String newRequestId ) {
    this.requestId = newRequestId;
  }

  public String getFilename() {
    return filename;
  }

  public void setFilename(String newFilename ) {
    this.filename = newFilename;
  }

  /**
   * Returns the stored array itself, so changes a caller makes to it also change this attachment's
   * content.
   */
  public byte[] getAttachment() {
    return attachment;
  }

  public void setAttachment(byte[] newAttachment ) {
    this.attachment = newAttachment;
  }

  public java.sql.Timestamp getCreatedTs() {
    return createdTs;
  }

  public void setCreatedTs(java.sql.Timestamp newCreatedTs ) {
    this.createdTs = newCreatedTs;
  }

  public java.sql.Timestamp getUpdatedTs() {
    return updatedTs;
  }

  public void setUpdatedTs(java.sql.Timestamp newUpdatedTs ) {
    this.updatedTs = newUpdatedTs;
  }


  /**
   * Compares only attachmentId, so two attachments whose bytes differ are equal if their ids
   * match, and two with null ids are equal too.
   */
  public boolean equals( Object o ) {
    if (this == o) return true;
    if (!(o instanceof Attachment)) return false;

    Attachment other = (Attachment) o;

    return 
        new EqualsBuilder()
        .append(this.attachmentId, other.attachmentId)
        .isEquals();
  }

  /**
   * Hashes the same single id as equals; with a null id the result is 17*37 = 629 for every
   * attachment.
   */
  public int hashCode() {
    return 
        new HashCodeBuilder(17, 37)
        .append(this.attachmentId)
        .toHashCode();
  }

  public String toString() {
    return ToStringBuilder.reflectionToString(this);
  }

  /**
   * @return the contentType
   */
  public String getContentType() {
    return contentType;
  }

  /**
   * @param contentType the contentType to set
   */
  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public Integer getFileSize() {
    return fileSize;
  }

  public void setFileSize(Integer fileSize) {
    this.fileSize = fileSize;
  }
}
