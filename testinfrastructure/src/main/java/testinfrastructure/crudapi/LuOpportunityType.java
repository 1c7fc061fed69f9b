package testinfrastructure.crudapi;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * A row of DEAL.LU_OPPORTUNITY_TYPE. Identity rests on opportunityTypeId alone.
 */
public class LuOpportunityType extends GridCapableEntity implements Serializable {

	private static final Logger logger = Logger.getLogger(LuOpportunityType.class);

	/**
	 * Constructor
	 * @param opportunityTypeId
	 * @param opportunityTypeDesc
	 * @param createdTs
	 * @param updatedTs
	 * @param persistent
	 */
	public LuOpportunityType(Long opportunityTypeId, String opportunityTypeDesc, Date createdTs, Date updatedTs, boolean persistent) {
		super();
		this.opportunityTypeId = opportunityTypeId;
		this.opportunityTypeDesc = opportunityTypeDesc;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;
		// persistent is set through the inherited setter. It only decides insert versus update
		// once transactionType is UPDATE, and the constructor leaves that at NONE.
		this.setPersistent(persistent);
	}
	
	/**
	 * Empty Constructor
	 */
	public LuOpportunityType () {
		// This is the empty constructor!
	}
	private Long opportunityTypeId;
	private String opportunityTypeDesc;
	private Date createdTs;
	private Date updatedTs;

	/**
	 * Gets the opportunityTypeId
	 * @return
	 */
	public Long getOpportunityTypeId() {
		return opportunityTypeId;
	}

	/**
	 * Sets the opportunityTypeId
	 * @param opportunityTypeId
	 */
	public void setOpportunityTypeId(Long opportunityTypeId) {
		this.opportunityTypeId = opportunityTypeId;
	}

	/**
	 * Gets the opportunityTypeDesc
	 * @return
	 */
	public String getOpportunityTypeDesc() {
		return opportunityTypeDesc;
	}

	/**
	 * Sets the opportunityTypeDesc
	 * @param opportunityTypeDesc
	 */
	public void setOpportunityTypeDesc(String opportunityTypeDesc) {
		this.opportunityTypeDesc = opportunityTypeDesc;
	}

	/**
	 * Gets the createdTs
	 * @return
	 */
	public Date getCreatedTs() {
		return createdTs;
	}

	/**
	 * Sets the createdTs
	 * @param createdTs
	 */
	public void setCreatedTs(Date createdTs) {
		this.createdTs = createdTs;
	}

	/**
	 * Gets the updatedTs
	 * @return
	 */
	public Date getUpdatedTs() {
		return updatedTs;
	}

	/**
	 * Sets the updatedTs
	 * @param updatedTs
	 */
	public void setUpdatedTs(Date updatedTs) {
		this.updatedTs = updatedTs;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (!(object instanceof LuOpportunityType)) {
			return false;
		}
		LuOpportunityType other = (LuOpportunityType) object;
		// Two instances with null ids compare equal, so unsaved objects are equal to each other.
		return new EqualsBuilder().append(opportunityTypeId, other.opportunityTypeId).isEquals();
	}

	@Override
	public int hashCode() {

		// The hash uses the same single field as equals, which keeps the two consistent. A null id
		// hashes to a constant.
		HashCodeBuilder builder = new HashCodeBuilder(17, 37);

		return builder.append(opportunityTypeId).toHashCode();
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
