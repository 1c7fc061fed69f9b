/*
 * Represents one localized opportunity-status lookup row and, once per class load, resolves
 * sixteen shared status ids from the database. The static initializer reads every status through
 * LuOpportunityStatusService and compares each description with property values from the
 * Transaction's DAO properties. It stores the matching ids in public static fields that other code
 * reads as constants. Instances carry an id, description, timestamps and a portal-visibility flag
 * alongside the locale fields of the parent class, and equality and hashing use the id alone.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.Transaction;
import com.ibm.ciolab.staticforms.dealreg.services.LuOpportunityStatusService;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Collection;

import javax.management.RuntimeErrorException;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class LuOpportunityStatus extends LocalizedLookupEntity implements Serializable {
	
	private static final Logger logger = Logger.getLogger(LuOpportunityStatus.class);
	
	/**
	 * Portal visibility flag, set only through the full constructor or its setter; it plays no
	 * part in equals or hashCode.
	 */
	private boolean visibleToPortal;

	/**
	 * Each English status id stays null until the static initializer finds a row whose description
	 * equals the matching status.* property value, so a property with no matching row leaves its
	 * field null.
	 */
	public static Long STATUS_ID_FOR_DRAFT;
	public static Long STATUS_ID_FOR_SUBMITTED;
	public static Long STATUS_ID_FOR_APPROVED;
	public static Long STATUS_ID_FOR_REJECTED;
	public static Long STATUS_ID_FOR_INCOMPLETE;
	public static Long STATUS_ID_FOR_EXTENDED;
	public static Long STATUS_ID_FOR_EXPIRED;
	public static Long STATUS_ID_FOR_WITHDRAWN;
	
	/**
	 * French counterparts, resolved the same way from the status.*.french properties.
	 */
	public static Long STATUS_ID_FOR_DRAFT_FRENCH;
	public static Long STATUS_ID_FOR_SUBMITTED_FRENCH;
	public static Long STATUS_ID_FOR_APPROVED_FRENCH;
	public static Long STATUS_ID_FOR_REJECTED_FRENCH;
	public static Long STATUS_ID_FOR_INCOMPLETE_FRENCH;
	public static Long STATUS_ID_FOR_EXTENDED_FRENCH;
	public static Long STATUS_ID_FOR_EXPIRED_FRENCH;
	public static Long STATUS_ID_FOR_WITHDRAWN_FRENCH;

	// Resolves the status ids by matching each description against the configured property values.
	static {
		
		// Any exception here is printed and rethrown as RuntimeErrorException, including a
		// NullPointerException from a row with a null description. Thrown from a static
		// initializer, it surfaces as ExceptionInInitializerError and the class cannot be used
		// afterwards.
		try {
			
			Collection<LuOpportunityStatus> opportunityStatusesEng = new LuOpportunityStatusService().findAll();
			
			Transaction transaction = Transaction.getInstance();
			for (LuOpportunityStatus os : opportunityStatusesEng) {
				// The else-if chain gives each row at most one field, checked in declared order. A
				// description equal to both an English and a French property fills only the
				// English field, and if two rows match the same property the later row's id
				// overwrites the earlier. Example: a row with id 4 whose description equals the
				// status.draft value sets STATUS_ID_FOR_DRAFT to 4 and is compared no further.
				if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.draft", true)))
					STATUS_ID_FOR_DRAFT = os.getOpportunityStatusId();
				else if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.submitted", true)))
					STATUS_ID_FOR_SUBMITTED = os.getOpportunityStatusId();
				else if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.approved", true)))
					STATUS_ID_FOR_APPROVED = os.getOpportunityStatusId();
				else if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.rejected", true)))
					STATUS_ID_FOR_REJECTED = os.getOpportunityStatusId();
				else if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.incomplete", true)))
					STATUS_ID_FOR_INCOMPLETE = os.getOpportunityStatusId();
				else if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.extended", true)))
					STATUS_ID_FOR_EXTENDED = os.getOpportunityStatusId();
				else if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.expired", true)))
					STATUS_ID_FOR_EXPIRED = os.getOpportunityStatusId();
				else if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.withdrawn", true)))
					STATUS_ID_FOR_WITHDRAWN = os.getOpportunityStatusId();
				else if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.draft.french", true)))
					STATUS_ID_FOR_DRAFT_FRENCH = os.getOpportunityStatusId();
				else if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.submitted.french", true)))
					STATUS_ID_FOR_SUBMITTED_FRENCH = os.getOpportunityStatusId();
				else if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.approved.french", true)))
					STATUS_ID_FOR_APPROVED_FRENCH = os.getOpportunityStatusId();
				else if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.rejected.french", true)))
					STATUS_ID_FOR_REJECTED_FRENCH = os.getOpportunityStatusId();
				else if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.incomplete.french", true)))
					STATUS_ID_FOR_INCOMPLETE_FRENCH = os.getOpportunityStatusId();
				else if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.extended.french", true)))
					STATUS_ID_FOR_EXTENDED_FRENCH = os.getOpportunityStatusId();
				else if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.expired.french", true)))
					STATUS_ID_FOR_EXPIRED_FRENCH = os.getOpportunityStatusId();
				else if (os.getStatusDesc().equals(transaction.getDAOProperties().getProperty("status.withdrawn.french", true)))
					STATUS_ID_FOR_WITHDRAWN_FRENCH = os.getOpportunityStatusId();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// The RuntimeErrorException gets a null Error, so the underlying cause appears only in
			// the stack trace printed above.
			throw new RuntimeErrorException(null, "Error occurred while initializing static LuOpportunityStatus variables.");
		}
	}
	
	/**
	 * Builds a fully populated instance, including the inherited parent and locale fields; the
	 * persistent flag is applied through setPersistent.
	 */
	public LuOpportunityStatus(boolean visibleToPortal, Long parentId, 
			Long opportunityStatusId, String statusDesc, Timestamp createdTs, 
			Timestamp updatedTs, Long localeId, String localeName,
			boolean persistent) {

		this.visibleToPortal = visibleToPortal;
		this.parentId = parentId;
		this.opportunityStatusId = opportunityStatusId;
		this.statusDesc = statusDesc;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		this.localeId = localeId;
		this.localeName = localeName;
		
		this.setPersistent(persistent);
	}
	
	public boolean getVisibleToPortal() {
		return visibleToPortal;
	}

	public void setVisibleToPortal(boolean newVisibleToPortal) {
		this.visibleToPortal = newVisibleToPortal;
	}

	/**
	 * Leaves the fields declared here at their defaults: null id, description and timestamps, and
	 * visibleToPortal false.
	 */
	public LuOpportunityStatus() {
	}

	private Long opportunityStatusId;
	private String statusDesc;
	private Timestamp createdTs;
	private Timestamp updatedTs;

	public Long getOpportunityStatusId() {
		return opportunityStatusId;
	}

	public void setOpportunityStatusId(Long newOpportunityStatusId) {
		this.opportunityStatusId = newOpportunityStatusId;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String newStatusDesc) {
		this.statusDesc = newStatusDesc;
	}

	public Timestamp getCreatedTs() {
		return createdTs;
	}

	public void setCreatedTs(Timestamp newCreatedTs) {
		this.createdTs = newCreatedTs;
	}

	public Timestamp getUpdatedTs() {
		return updatedTs;
	}

	public void setUpdatedTs(Timestamp newUpdatedTs) {
		this.updatedTs = newUpdatedTs;
	}

	/**
	 * Two statuses are equal when their opportunityStatusId values are equal, whatever their
	 * description, locale or timestamps. Two null ids compare equal, while a null id never equals
	 * a non-null one.
	 */
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof LuOpportunityStatus)) {
			return false;
		}
		LuOpportunityStatus rhs = (LuOpportunityStatus) object;
		return new EqualsBuilder().append(this.opportunityStatusId,
				rhs.opportunityStatusId).isEquals();
	}

	/**
	 * Hashes only the id so it agrees with equals: with seed 17 and multiplier 37, id 5 gives
	 * 17*37+5 = 634 and a null id gives 629.
	 */
	public int hashCode() {
		return new HashCodeBuilder(17, 37).append(
				this.opportunityStatusId).toHashCode();
	}

	/**
	 * Lists instance fields by reflection; static fields such as the resolved status ids are left
	 * out.
	 */
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
