/*
 * Holds the opportunity-level detail for one submission: name, description, end-user decision
 * date, sales stage and winning percentage codes, leading program code and audit timestamps. A
 * record is built empty by the no-argument constructor and filled by setters, or filled in one
 * call by the full constructor. The full constructor also passes a persistence flag to the
 * inherited setPersistent. Equality and hashing use submissionId alone, so two records with the
 * same id are interchangeable in sets and maps whatever their other fields hold.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * @webgen.value name="beanName" value="opportunityGlobalDetail"
 */
public class OpportunityGlobalDetail extends GridCapableEntity implements Serializable
{
	private static final Logger logger = Logger.getLogger(OpportunityGlobalDetail.class);

	/**
	 * Declared apart from the other fields, with its accessors right beside it. It takes no part
	 * in equals or hashCode.
	 */
	private Long leadingProgramCde;
	public Long getLeadingProgramCde()
	{
		return leadingProgramCde;
	}

	public void setLeadingProgramCde(Long leadingProgramCde)
	{
		this.leadingProgramCde = leadingProgramCde;
	}

	/**
	 * submissionId is the only field that equals compares and hashCode hashes.
	 */
	private Long submissionId;
	private String opportunityName;
	private String opportunityDesc;
	private Date enduserDecisionDt;
	private Long salesStageCde;
	private Long winningPercentageCde;
	private Timestamp createdTs;
	private Timestamp updatedTs;

	/**
	 * Leaves every field null, and setPersistent is not called here.
	 */
	public OpportunityGlobalDetail()
	{
		super();
	}

	/**
	 * @param submissionId
	 * @param opportunityName
	 * @param opportunityDesc
	 * @param enduserDecisionDt
	 * @param salesStageCde
	 * @param winningPercentageCde
	 * @param createdTs
	 * @param updatedTs
	 * @param persistent
	 */
	public OpportunityGlobalDetail(Long submissionId, String opportunityName, String opportunityDesc,
			Date enduserDecisionDt, Long salesStageCde, Long winningPercentageCde, Timestamp createdTs,
			Timestamp updatedTs, boolean persistent,Long leadingProgramCde)
	{
		// The parameter order differs from the field order: the persistence flag comes ninth and
		// leadingProgramCde tenth, after the timestamps. Positional calls must follow the
		// signature, not the field list.
		super();
		this.submissionId = submissionId;
		this.opportunityName = opportunityName;
		this.opportunityDesc = opportunityDesc;
		this.enduserDecisionDt = enduserDecisionDt;
		this.salesStageCde = salesStageCde;
		this.winningPercentageCde = winningPercentageCde;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		
		// Assigned after the other fields even though it is declared first. Its place in the
		// assignment order has no effect, because nothing reads it during construction.
		this.leadingProgramCde = leadingProgramCde;

		// The flag goes through the inherited setter last, once every field is assigned.
		setPersistent(persistent);
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public Long getSubmissionId()
	{
		return submissionId;
	}

	/**
	 *@param newSubmissionId 
	 * @webgen.opposite-function name="set"
	 */
	public void setSubmissionId(Long newSubmissionId)
	{
		submissionId = newSubmissionId;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getOpportunityName()
	{
		return opportunityName;
	}

	/**
	 *@param newOpportunityName 
	 * @webgen.opposite-function name="set"
	 */
	public void setOpportunityName(String newOpportunityName)
	{
		opportunityName = newOpportunityName;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getOpportunityDesc()
	{
		return opportunityDesc;
	}

	/**
	 *@param newOpportunityDesc 
	 * @webgen.opposite-function name="set"
	 */
	public void setOpportunityDesc(String newOpportunityDesc)
	{
		opportunityDesc = newOpportunityDesc;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public Date getEnduserDecisionDt()
	{
		return enduserDecisionDt;
	}

	/**
	 *@param newEnduserDecisionDt 
	 * @webgen.opposite-function name="set"
	 */
	public void setEnduserDecisionDt(Date newEnduserDecisionDt)
	{
		// Keeps the caller's java.sql.Date reference. Later changes to that Date object show
		// through getEnduserDecisionDt, and the Timestamp setters behave the same way.
		enduserDecisionDt = newEnduserDecisionDt;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public Long getSalesStageCde()
	{
		return salesStageCde;
	}

	/**
	 *@param newSalesStageCde 
	 * @webgen.opposite-function name="set"
	 */
	public void setSalesStageCde(Long newSalesStageCde)
	{
		salesStageCde = newSalesStageCde;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public Long getWinningPercentageCde()
	{
		return winningPercentageCde;
	}

	/**
	 *@param newWinningPercentageCde 
	 * @webgen.opposite-function name="set"
	 */
	public void setWinningPercentageCde(Long newWinningPercentageCde)
	{
		winningPercentageCde = newWinningPercentageCde;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public Timestamp getCreatedTs()
	{
		return createdTs;
	}

	/**
	 *@param newCreatedTs 
	 * @webgen.opposite-function name="set"
	 */
	public void setCreatedTs(Timestamp newCreatedTs)
	{
		createdTs = newCreatedTs;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public Timestamp getUpdatedTs()
	{
		return updatedTs;
	}

	/**
	 *@param newUpdatedTs 
	 * @webgen.opposite-function name="set"
	 */
	public void setUpdatedTs(Timestamp newUpdatedTs)
	{
		// updatedTs is never refreshed automatically here; it changes only when a caller sets it.
		updatedTs = newUpdatedTs;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object object)
	{
		if (this == object)
		{
			return true;
		}
		if (!(object instanceof OpportunityGlobalDetail))
		{
			return false;
		}
		OpportunityGlobalDetail other = (OpportunityGlobalDetail) object;
		// Example: two records with submissionId 42 but different names and stages compare equal.
		// Two records whose submissionId is still null also compare equal, since EqualsBuilder
		// treats two nulls as equal.
		return new EqualsBuilder().append(submissionId, other.submissionId).isEquals();
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		HashCodeBuilder builder = new HashCodeBuilder(17, 37);

		// Hashes only submissionId, matching equals. A record whose submissionId changes while it
		// is in a HashSet or used as a HashMap key stays filed under its old hash.
		return builder.append(submissionId).toHashCode();
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Lists the instance fields by reflection, so the output includes leadingProgramCde and
		// the timestamps even though equality ignores them.
		return ToStringBuilder.reflectionToString(this);
	}

}
