/*
 * Holds one uploaded file tied to a submission: its raw bytes, file name, content type, size, and
 * creation and update timestamps. It is a persistable entity on the GridCapableEntity base. The
 * full constructor sets every field and the persistent flag in one step. The no-argument form
 * leaves all fields null, to be filled through setters. Equality and hashing use only
 * instAddrAttId, so the file bytes play no part in comparison.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class InstAddrAttachment extends GridCapableEntity implements Serializable {
  private static final Logger logger = Logger.getLogger(InstAddrAttachment.class);
  //------------------------------------------------------------------------//
  // Private member variables
  //------------------------------------------------------------------------// 
  private Long instAddrAttId;
  private Long submissionId;
  /**
   * getContent and setContent pass this array by reference, so a caller who changes the returned
   * array changes the stored content too.
   */
  private byte[] content;
  private Timestamp createdTs;
  private Timestamp updatedTs;
  private String filename;
  private String contentType;
  /**
   * fileSize is set on its own and is not derived from content, so nothing here keeps it equal to
   * content.length.
   */
  private Long fileSize;
  //------------------------------------------------------------------------//
  // Constructor
  //------------------------------------------------------------------------//
  public InstAddrAttachment(Long instAddrAttId, Long submissionId, byte[] content, Timestamp createdTs,
                Timestamp updatedTs, String filename, String contentType, Long fileSize, boolean persistent) {      
    this.instAddrAttId = instAddrAttId;
    this.submissionId = submissionId;
    this.content = content;
    this.createdTs = createdTs;
    this.updatedTs = updatedTs;
    this.filename = filename;
    this.contentType = contentType;
    this.fileSize = fileSize;
    // The persistent flag goes to the base class setter once the fields are assigned.
    this.setPersistent(persistent);      
  }
  // Default ctor
  public InstAddrAttachment() {}
  //------------------------------------------------------------------------//
  // Accessors 
  //------------------------------------------------------------------------//  
  public Long getInstAddrAttId() {
    return this.instAddrAttId;
  }
  public void setInstAddrAttId(Long newInstAddrAttId) {
    this.instAddrAttId = newInstAddrAttId;
  }
  public Long getSubmissionId() {
    return this.submissionId;
  }
  public void setSubmissionId(Long newSubmissionId) {
    this.submissionId = newSubmissionId;
  }
  public byte[] getContent() {
    return this.content;
  }
  public void setContent(byte[] newContent) {
    this.content = newContent;
  }
  public Timestamp getCreatedTs() {
    return this.createdTs;
  }
  public void setCreatedTs(Timestamp newCreatedTs) {
    this.createdTs = newCreatedTs;
  }
  public Timestamp getUpdatedTs() {
    return this.updatedTs;
  }
  public void setUpdatedTs(Timestamp newUpdatedTs) {
    this.updatedTs = newUpdatedTs;
  }
  public String getFilename() {
    return this.filename;
  }
  public void setFilename(String newFilename) {
    this.filename = newFilename;
  }
  public String getContentType() {
    return this.contentType;
  }
  public void setContentType(String newContentType) {
    this.contentType = newContentType;
  }
  public Long getFileSize() {
    return this.fileSize;
  }
  public void setFileSize(Long newFileSize) {
    this.fileSize = newFileSize;
  }
  //------------------------------------------------------------------------//
  // Utility methods
  //------------------------------------------------------------------------//
  @Override
  public boolean equals(Object object) {
    if(this == object) return true;
    
    if (!(object instanceof InstAddrAttachment)) return false;
    
    InstAddrAttachment other = (InstAddrAttachment) object;
    // Two attachments with the same id but different bytes or file names are equal. Two
    // attachments with null ids are also equal.
    return new EqualsBuilder().append(this.instAddrAttId, other.instAddrAttId).isEquals(); 
  }
  @Override
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder(17, 37);
    // The hash is built from the same single field as equals, which keeps the two consistent for
    // hash-based collections.
    return builder.append(this.instAddrAttId).toHashCode();
  }
  @Override
  public String toString() {
    // The default ToStringBuilder style prints array contents in full, so this output lists every
    // byte of content and grows with the file size.
    return ToStringBuilder.reflectionToString(this);
  }
}
