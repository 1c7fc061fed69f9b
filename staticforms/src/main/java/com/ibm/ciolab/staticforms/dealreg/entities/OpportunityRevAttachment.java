package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * A file attached to a review outcome, linked through reviewOutcomeId. Identity is
 * revAttachmentId.
 */
public class OpportunityRevAttachment extends GridCapableEntity implements Serializable {
	 
	private static final Logger logger = Logger.getLogger(OpportunityRevAttachment.class);
	  
	private Long revAttachmentId;
	private Long reviewOutcomeId;
	private String filename;
	private byte[] attachment;
	private Timestamp createdTs;
	private Timestamp updatedTs;
	private String createdBy;
	private String updatedBy;
	
	public OpportunityRevAttachment (Long revAttachmentId, Long reviewOutcomeId, String filename, byte[] attachment, Timestamp createdTs,
				Timestamp updatedTs, String createdBy, String updatedBy, boolean persistent	) {
		
		this.revAttachmentId = revAttachmentId;
		this.reviewOutcomeId = reviewOutcomeId;
		this.filename = filename;
		// The array is kept, not copied, so later changes to the caller's array show up here.
		// getAttachment and setAttachment share the array in the same way.
		this.attachment = attachment;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		setCreatedBy(createdBy);
		setUpdatedBy(updatedBy);
		setPersistent(persistent);
	}

	/** 
	 * minimal constructor.
	 */
	public OpportunityRevAttachment () { }

	/** 
	 * @return the revAttachmentId
	 */
	public Long getRevAttachmentId() {
		return revAttachmentId;
	}

	/** 
	 * @param newRevAttachmentId the revAttachmentId to set
	 */
	public void setRevAttachmentId(Long newRevAttachmentId) {
		this.revAttachmentId = newRevAttachmentId;
	}

	/** 
	 * @return the reviewOutcomeId
	 */
	public Long getReviewOutcomeId() {
		return reviewOutcomeId;
	}

	/** 
	 * @param newReviewOutcomeId the reviewOutcomeId to set
	 */
	public void setReviewOutcomeId(Long newReviewOutcomeId) {
		this.reviewOutcomeId = newReviewOutcomeId;
	}

	/** 
	 * @return the filename
	 */
	public String getFilename() {
		return filename;
	}

	/** 
	 * @param newFilename the filename to set
	 */
	public void setFilename(String newFilename) {
		this.filename = newFilename;
	}

	/** 
	 * @return the attachment
	 */
	public byte[] getAttachment() {
		return attachment;
	}

	/** 
	 * @param newAttachment the attachment to set
	 */
	public void setAttachment(byte[] newAttachment) {
		this.attachment = newAttachment;
	}

	/** 
	 * @return the createdTs
	 */
	public Timestamp getCreatedTs() {
		return createdTs;
	}

	/** 
	 * @param newCreatedTs the createdTs to set
	 */
	public void setCreatedTs(Timestamp newCreatedTs) {
		this.createdTs = newCreatedTs;
	}

	/** 
	 * @return the updatedTs
	 */
	public Timestamp getUpdatedTs() {
		return updatedTs;
	}

	/** 
	 * @param newUpdatedTs the updatedTs to set
	 */
	public void setUpdatedTs(Timestamp newUpdatedTs) {
		this.updatedTs = newUpdatedTs;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof OpportunityRevAttachment)) {
			return false;
		}
		OpportunityRevAttachment other = (OpportunityRevAttachment) object;
		// Only revAttachmentId counts, so unsaved rows with a null id all compare equal.
		return new EqualsBuilder().append(this.revAttachmentId, other.revAttachmentId).isEquals();
	}

	@Override
	public int hashCode() {
		
		// Hashes the same single field as equals so that the two stay consistent; the seeds must
		// be odd and non-zero.
		HashCodeBuilder builder = new HashCodeBuilder(17,37);
		
		return builder.append(this.revAttachmentId).toHashCode();
	}

	@Override
	public String toString() {
		// The default style prints array contents, so the whole attachment appears byte by byte
		// and the output grows with the file size.
		return ToStringBuilder.reflectionToString(this);
	}

	
	/** 
	 * @return the createdBy
	 */
	public String getCreatedBy() {
		return createdBy;
	}

	/** 
	 * @param createdBy the createdBy to set
	 */
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	/** 
	 * @return the updatedBy
	 */
	public String getUpdatedBy() {
		return updatedBy;
	}

	/** 
	 * @param updatedBy the updatedBy to set
	 */
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}
	
	/**
	 * Starts as true under both constructors, since the initializer runs before either body. The
	 * full constructor takes no argument for it.
	 */
	private boolean visibleToReviewer = true;
	
	/**
	 * @return the visibleToReviewer
	 */
	public boolean isVisibleToReviewer() {
		return visibleToReviewer;
	}
	
	/**
	 * @param visibleToReviewer the visibleToReviewer to set
	 */
	public void setVisibleToReviewer(boolean visibleToReviewer) {
		this.visibleToReviewer = visibleToReviewer;
	}
	
}
