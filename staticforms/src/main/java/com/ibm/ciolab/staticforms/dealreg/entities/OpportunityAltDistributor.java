/*
 * Holds one alternate-distributor request record as private mutable fields, each read and replaced
 * through its own getter and setter, on top of the inherited GridCapableEntity behaviour. A record
 * comes from one of two constructors. The no-argument one leaves every wrapper, string and date
 * field null and every boolean false. The full one copies each field argument and then passes the
 * persistence flag to the inherited setPersistent. No equals, hashCode or toString is defined
 * here, so those come from the superclass chain.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.sql.Date;
import java.sql.Timestamp;

public class OpportunityAltDistributor extends GridCapableEntity{
	/**
	 * The code and id fields use Long wrappers, so an unset value reads as null rather than zero;
	 * code that unboxes them into a long must check for null first.
	 */
	private Long altDistReqId;
	private Long submissionId;
	private String requestId;
	private Long progCde;
	private Long primaryDistCde;
	private String primartDistContactName;
	private String primaryDistPhone;
	private String primaryDistEmail;
	/**
	 * reqToTranship is a primitive boolean, so it reads false until set and cannot express
	 * "unknown". The class never checks the transhipment comment or the rejected-distributor
	 * contact strings below against this flag.
	 */
	private boolean reqToTranship;
	private String transhipComments;
	private String rejectedTranshipDistCntName;
	private String rejectedTranshipDistCntPhone;
	private String rejectedTranshipDistCntEmail;
	private Long alternateDistributorCde;
	private String justification;
	/**
	 * requestedRemovalDt, addedDt and removalDt are java.sql.Date, which maps to SQL DATE.
	 * sentToBpmTs, createdTs and updatedTs are java.sql.Timestamp, which also keeps time of day
	 * down to nanoseconds.
	 */
	private Date requestedRemovalDt;
	private Long requestStatusCde;
	private Date addedDt;
	private Date removalDt;
	/**
	 * sentToNotes is a plain flag while sentToBpmTs holds a time that stays null until set.
	 * Nothing here ties the two together, so a caller that changes one must update the other
	 * itself.
	 */
	private boolean sentToNotes;
	private Timestamp sentToBpmTs;
	private boolean migratedFromNotes;
	private Timestamp createdTs;
	private Timestamp updatedTs;
	
	/**
	 * Every field keeps its default, and the persistence flag stays at whatever the superclass
	 * constructor leaves it. Callers fill the record through the setters.
	 */
	public OpportunityAltDistributor() {
		super();
	}

	/**
	 * Takes every field in declaration order, plus a trailing persistence flag. Many neighbouring
	 * parameters share a type, such as the three Long codes at the front or the run of contact
	 * strings, so the compiler cannot catch two swapped arguments; match positions against the
	 * field list.
	 */
	public OpportunityAltDistributor(Long altDistReqId,
			Long submissionId, String requestId,Long progCde,
			Long primaryDistCde, String primartDistContactName,
			String primaryDistPhone, String primaryDistEmail,
			boolean reqToTranship, String transhipComments,
			String rejectedTranshipDistCntName,
			String rejectedTranshipDistCntPhone,
			String rejectedTranshipDistCntEmail,
			Long alternateDistributorCde, String justification,
			Date requestedRemovalDt, Long requestStatusCde,
			Date addedDt, Date removalDt, boolean sentToNotes,
			Timestamp sentToBpmTs, boolean migratedFromNotes,
			Timestamp createdTs, Timestamp updatedTs,
			boolean persistent) {
		super();
		this.altDistReqId = altDistReqId;
		this.submissionId = submissionId;
		this.requestId = requestId;
		this.progCde = progCde;
		this.primaryDistCde = primaryDistCde;
		this.primartDistContactName = primartDistContactName;
		this.primaryDistPhone = primaryDistPhone;
		this.primaryDistEmail = primaryDistEmail;
		this.reqToTranship = reqToTranship;
		this.transhipComments = transhipComments;
		this.rejectedTranshipDistCntName = rejectedTranshipDistCntName;
		this.rejectedTranshipDistCntPhone = rejectedTranshipDistCntPhone;
		this.rejectedTranshipDistCntEmail = rejectedTranshipDistCntEmail;
		this.alternateDistributorCde = alternateDistributorCde;
		this.justification = justification;
		this.requestedRemovalDt = requestedRemovalDt;
		this.requestStatusCde = requestStatusCde;
		this.addedDt = addedDt;
		this.removalDt = removalDt;
		this.sentToNotes = sentToNotes;
		this.sentToBpmTs = sentToBpmTs;
		this.migratedFromNotes = migratedFromNotes;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		// The flag is applied through the inherited setter after all fields are assigned; this
		// class has no field of its own for it.
		this.setPersistent(persistent);
	}

	public Long getAltDistReqId() {
		return altDistReqId;
	}

	public void setAltDistReqId(Long altDistReqId) {
		this.altDistReqId = altDistReqId;
	}

	public Long getSubmissionId() {
		return submissionId;
	}

	public void setSubmissionId(Long submissionId) {
		this.submissionId = submissionId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	
	public Long getProgCde()
	{
		return progCde;
	}


	public void setProgCde(Long progCde)
	{
		this.progCde = progCde;
	}

	public Long getPrimaryDistCde() {
		return primaryDistCde;
	}

	public void setPrimaryDistCde(Long primaryDistCde) {
		this.primaryDistCde = primaryDistCde;
	}

	public String getPrimartDistContactName() {
		return primartDistContactName;
	}

	public void setPrimartDistContactName(String primartDistContactName) {
		this.primartDistContactName = primartDistContactName;
	}

	public String getPrimaryDistPhone() {
		return primaryDistPhone;
	}

	public void setPrimaryDistPhone(String primaryDistPhone) {
		this.primaryDistPhone = primaryDistPhone;
	}

	public String getPrimaryDistEmail() {
		return primaryDistEmail;
	}

	public void setPrimaryDistEmail(String primaryDistEmail) {
		this.primaryDistEmail = primaryDistEmail;
	}

	/**
	 * Boolean properties use the is-prefix getter form here, unlike the get-prefix accessors for
	 * the Long, String and date fields.
	 */
	public boolean isReqToTranship() {
		return reqToTranship;
	}

	public void setReqToTranship(boolean reqToTranship) {
		this.reqToTranship = reqToTranship;
	}

	public String getTranshipComments() {
		return transhipComments;
	}

	public void setTranshipComments(String transhipComments) {
		this.transhipComments = transhipComments;
	}

	public String getRejectedTranshipDistCntName() {
		return rejectedTranshipDistCntName;
	}

	public void setRejectedTranshipDistCntName(String rejectedTranshipDistCntName) {
		this.rejectedTranshipDistCntName = rejectedTranshipDistCntName;
	}

	public String getRejectedTranshipDistCntPhone() {
		return rejectedTranshipDistCntPhone;
	}

	public void setRejectedTranshipDistCntPhone(String rejectedTranshipDistCntPhone) {
		this.rejectedTranshipDistCntPhone = rejectedTranshipDistCntPhone;
	}

	public String getRejectedTranshipDistCntEmail() {
		return rejectedTranshipDistCntEmail;
	}

	public void setRejectedTranshipDistCntEmail(String rejectedTranshipDistCntEmail) {
		this.rejectedTranshipDistCntEmail = rejectedTranshipDistCntEmail;
	}

	public Long getAlternateDistributorCde() {
		return alternateDistributorCde;
	}

	public void setAlternateDistributorCde(Long alternateDistributorCde) {
		this.alternateDistributorCde = alternateDistributorCde;
	}

	public String getJustification() {
		return justification;
	}

	public void setJustification(String justification) {
		this.justification = justification;
	}

	public Date getRequestedRemovalDt() {
		return requestedRemovalDt;
	}

	/**
	 * Stores the caller's Date reference as is, and the getter hands back the same object. A
	 * java.sql.Date changed by a caller after set or get therefore changes this record too; the
	 * same holds for every Date and Timestamp field.
	 */
	public void setRequestedRemovalDt(Date requestedRemovalDt) {
		this.requestedRemovalDt = requestedRemovalDt;
	}

	public Long getRequestStatusCde() {
		return requestStatusCde;
	}

	public void setRequestStatusCde(Long requestStatusCde) {
		this.requestStatusCde = requestStatusCde;
	}

	public Date getAddedDt() {
		return addedDt;
	}

	public void setAddedDt(Date addedDt) {
		this.addedDt = addedDt;
	}

	public Date getRemovalDt() {
		return removalDt;
	}

	public void setRemovalDt(Date removalDt) {
		this.removalDt = removalDt;
	}

	public boolean isSentToNotes() {
		return sentToNotes;
	}

	public void setSentToNotes(boolean sentToNotes) {
		this.sentToNotes = sentToNotes;
	}

	public Timestamp getSentToBpmTs() {
		return sentToBpmTs;
	}

	public void setSentToBpmTs(Timestamp sentToBpmTs) {
		this.sentToBpmTs = sentToBpmTs;
	}

	public boolean isMigratedFromNotes() {
		return migratedFromNotes;
	}

	public void setMigratedFromNotes(boolean migratedFromNotes) {
		this.migratedFromNotes = migratedFromNotes;
	}

	public Timestamp getCreatedTs() {
		return createdTs;
	}

	public void setCreatedTs(Timestamp createdTs) {
		this.createdTs = createdTs;
	}

	public Timestamp getUpdatedTs() {
		return updatedTs;
	}

	/**
	 * No setter here refreshes updatedTs on its own; it changes only when a caller sets it.
	 */
	public void setUpdatedTs(Timestamp updatedTs) {
		this.updatedTs = updatedTs;
	}
	
	
	
	
	
}
