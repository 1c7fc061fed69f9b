package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * @webgen.value name="beanName" value="opportunityEnduser"
 */
public class OpportunityEnduser extends GridCapableEntity implements Serializable
{
	private static final Logger logger = Logger.getLogger(OpportunityEnduser.class);

	/**
	 * submissionId is the only identity field, since equals and hashCode read nothing else. One
	 * instance therefore stands for one submission in sets and map keys.
	 */
	private Long submissionId;
	private String fullEnduserName;
	private String companyGovUrl;
	private Long enduserClassificationCde;
	private String enduserIntegrator;
	private String federalAgencyName;
	private Long isrIoemRelationshipTypeCde;
	/**
	 * This primitive flag is false by default and never null. It is read through getIbmRepFlag
	 * rather than an is-prefixed method.
	 */
	private boolean ibmRepFlag;
	private String ibmRepName;
	private String streetAddress;
	private String city;
	/**
	 * stateCde and countryCde are nullable Long codes that the no-argument constructor leaves
	 * null. Unboxing them without a check throws NullPointerException.
	 */
	private Long stateCde;
	private Long countryCde;
	private String zipcode;
	private String firstContactName;
	private String firstContactTitle;
	private String firstContactPhone;
	private String firstContactEmail;
	private String secondContactName;
	private String secondContactTitle;
	private String secondContactPhone;
	private String secondContactEmail;
	private Timestamp createdTs;
	private Timestamp updatedTs;

	/**
	 * @param submissionId
	 * @param fullEnduserName
	 * @param companyGovUrl
	 * @param enduserClassificationCde
	 * @param enduserIntegrator
	 * @param federalAgencyName
	 * @param isrIoemRelationshipTypeCde
	 * @param ibmRepFlag
	 * @param ibmRepName
	 * @param streetAddress
	 * @param city
	 * @param stateCde
	 * @param countryCde
	 * @param zipcode
	 * @param firstContactName
	 * @param firstContactTitle
	 * @param firstContactPhone
	 * @param firstContactEmail
	 * @param secondContactName
	 * @param secondContactTitle
	 * @param secondContactPhone
	 * @param secondContactEmail
	 * @param createdTs
	 * @param updatedTs
	 * @param persistent
	 */
	public OpportunityEnduser(Long submissionId, String fullEnduserName, String companyGovUrl,
			Long enduserClassificationCde, String enduserIntegrator, String federalAgencyName,
			Long isrIoemRelationshipTypeCde, boolean ibmRepFlag, String ibmRepName, String streetAddress, String city,
			Long stateCde, Long countryCde, String zipcode, String firstContactName, String firstContactTitle,
			String firstContactPhone, String firstContactEmail, String secondContactName, String secondContactTitle,
			String secondContactPhone, String secondContactEmail, Timestamp createdTs, Timestamp updatedTs,
			boolean persistent)
	{
		// The constructor takes twenty-five positional arguments, mostly Strings in runs of name,
		// title, phone and email for each contact. The compiler cannot catch a swapped pair, so
		// callers must follow this order exactly, with persistent last.
		super();
		this.submissionId = submissionId;
		this.fullEnduserName = fullEnduserName;
		this.companyGovUrl = companyGovUrl;
		this.enduserClassificationCde = enduserClassificationCde;
		this.enduserIntegrator = enduserIntegrator;
		this.federalAgencyName = federalAgencyName;
		this.isrIoemRelationshipTypeCde = isrIoemRelationshipTypeCde;
		this.ibmRepFlag = ibmRepFlag;
		this.ibmRepName = ibmRepName;
		this.streetAddress = streetAddress;
		this.city = city;
		this.stateCde = stateCde;
		this.countryCde = countryCde;
		this.zipcode = zipcode;
		this.firstContactName = firstContactName;
		this.firstContactTitle = firstContactTitle;
		this.firstContactPhone = firstContactPhone;
		this.firstContactEmail = firstContactEmail;
		this.secondContactName = secondContactName;
		this.secondContactTitle = secondContactTitle;
		this.secondContactPhone = secondContactPhone;
		this.secondContactEmail = secondContactEmail;
		this.createdTs = createdTs;
		this.updatedTs = updatedTs;

		// The flag is set after all fields are assigned. The no-argument constructor below leaves
		// it at the superclass default.
		setPersistent(persistent);
	}

	/**
	 * Every object field starts null and ibmRepFlag starts false, and callers fill them through
	 * the setters.
	 */
	public OpportunityEnduser()
	{
		super();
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
		// Changing submissionId changes equals and hashCode. An instance already stored in a
		// HashSet or used as a HashMap key can no longer be found after this call.
		submissionId = newSubmissionId;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getFullEnduserName()
	{
		return fullEnduserName;
	}

	/**
	 *@param newFullEnduserName 
	 * @webgen.opposite-function name="set"
	 */
	public void setFullEnduserName(String newFullEnduserName)
	{
		fullEnduserName = newFullEnduserName;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getCompanyGovUrl()
	{
		return companyGovUrl;
	}

	/**
	 *@param newCompanyGovUrl 
	 * @webgen.opposite-function name="set"
	 */
	public void setCompanyGovUrl(String newCompanyGovUrl)
	{
		companyGovUrl = newCompanyGovUrl;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public Long getEnduserClassificationCde()
	{
		return enduserClassificationCde;
	}

	/**
	 *@param newEnduserClassificationCde 
	 * @webgen.opposite-function name="set"
	 */
	public void setEnduserClassificationCde(Long newEnduserClassificationCde)
	{
		enduserClassificationCde = newEnduserClassificationCde;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getEnduserIntegrator()
	{
		return enduserIntegrator;
	}

	/**
	 *@param newEnduserIntegrator 
	 * @webgen.opposite-function name="set"
	 */
	public void setEnduserIntegrator(String newEnduserIntegrator)
	{
		enduserIntegrator = newEnduserIntegrator;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getFederalAgencyName()
	{
		return federalAgencyName;
	}

	/**
	 *@param newFederalAgencyName 
	 * @webgen.opposite-function name="set"
	 */
	public void setFederalAgencyName(String newFederalAgencyName)
	{
		federalAgencyName = newFederalAgencyName;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public Long getIsrIoemRelationshipTypeCde()
	{
		return isrIoemRelationshipTypeCde;
	}

	/**
	 *@param newIsrIoemRelationshipTypeCde 
	 * @webgen.opposite-function name="set"
	 */
	public void setIsrIoemRelationshipTypeCde(Long newIsrIoemRelationshipTypeCde)
	{
		isrIoemRelationshipTypeCde = newIsrIoemRelationshipTypeCde;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public boolean getIbmRepFlag()
	{
		// The get prefix still counts as a boolean read under JavaBeans naming, so introspection
		// finds the property.
		return ibmRepFlag;
	}

	/**
	 *@param newIbmRepFlag 
	 * @webgen.opposite-function name="set"
	 */
	public void setIbmRepFlag(boolean newIbmRepFlag)
	{
		ibmRepFlag = newIbmRepFlag;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getIbmRepName()
	{
		return ibmRepName;
	}

	/**
	 *@param newIbmRepName 
	 * @webgen.opposite-function name="set"
	 */
	public void setIbmRepName(String newIbmRepName)
	{
		ibmRepName = newIbmRepName;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getStreetAddress()
	{
		return streetAddress;
	}

	/**
	 *@param newStreetAddress 
	 * @webgen.opposite-function name="set"
	 */
	public void setStreetAddress(String newStreetAddress)
	{
		streetAddress = newStreetAddress;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getCity()
	{
		return city;
	}

	/**
	 *@param newCity 
	 * @webgen.opposite-function name="set"
	 */
	public void setCity(String newCity)
	{
		city = newCity;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public Long getStateCde()
	{
		return stateCde;
	}

	/**
	 *@param newStateCde 
	 * @webgen.opposite-function name="set"
	 */
	public void setStateCde(Long newStateCde)
	{
		stateCde = newStateCde;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public Long getCountryCde()
	{
		return countryCde;
	}

	/**
	 *@param newCountryCde 
	 * @webgen.opposite-function name="set"
	 */
	public void setCountryCde(Long newCountryCde)
	{
		countryCde = newCountryCde;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getZipcode()
	{
		return zipcode;
	}

	/**
	 *@param newZipcode 
	 * @webgen.opposite-function name="set"
	 */
	public void setZipcode(String newZipcode)
	{
		zipcode = newZipcode;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getFirstContactName()
	{
		return firstContactName;
	}

	/**
	 *@param newFirstContactName 
	 * @webgen.opposite-function name="set"
	 */
	public void setFirstContactName(String newFirstContactName)
	{
		firstContactName = newFirstContactName;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getFirstContactTitle()
	{
		return firstContactTitle;
	}

	/**
	 *@param newFirstContactTitle 
	 * @webgen.opposite-function name="set"
	 */
	public void setFirstContactTitle(String newFirstContactTitle)
	{
		firstContactTitle = newFirstContactTitle;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getFirstContactPhone()
	{
		return firstContactPhone;
	}

	/**
	 *@param newFirstContactPhone 
	 * @webgen.opposite-function name="set"
	 */
	public void setFirstContactPhone(String newFirstContactPhone)
	{
		firstContactPhone = newFirstContactPhone;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getFirstContactEmail()
	{
		return firstContactEmail;
	}

	/**
	 *@param newFirstContactEmail 
	 * @webgen.opposite-function name="set"
	 */
	public void setFirstContactEmail(String newFirstContactEmail)
	{
		firstContactEmail = newFirstContactEmail;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getSecondContactName()
	{
		return secondContactName;
	}

	/**
	 *@param newSecondContactName 
	 * @webgen.opposite-function name="set"
	 */
	public void setSecondContactName(String newSecondContactName)
	{
		secondContactName = newSecondContactName;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getSecondContactTitle()
	{
		return secondContactTitle;
	}

	/**
	 *@param newSecondContactTitle 
	 * @webgen.opposite-function name="set"
	 */
	public void setSecondContactTitle(String newSecondContactTitle)
	{
		secondContactTitle = newSecondContactTitle;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getSecondContactPhone()
	{
		return secondContactPhone;
	}

	/**
	 *@param newSecondContactPhone 
	 * @webgen.opposite-function name="set"
	 */
	public void setSecondContactPhone(String newSecondContactPhone)
	{
		secondContactPhone = newSecondContactPhone;
	}

	/**
	 * @return
	 * @webgen.opposite-function name="get"
	 */
	public String getSecondContactEmail()
	{
		return secondContactEmail;
	}

	/**
	 *@param newSecondContactEmail 
	 * @webgen.opposite-function name="set"
	 */
	public void setSecondContactEmail(String newSecondContactEmail)
	{
		secondContactEmail = newSecondContactEmail;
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
		if (!(object instanceof OpportunityEnduser))
		{
			return false;
		}
		OpportunityEnduser other = (OpportunityEnduser) object;

		// Only submissionId is compared, so contacts, address and timestamps are ignored. Two
		// instances with a null submissionId count as equal.
		return new EqualsBuilder().append(this.submissionId, other.submissionId).isEquals();
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		// This must hash exactly the fields compared in equals. The seeds must be odd and
		// non-zero, or HashCodeBuilder throws IllegalArgumentException.
		HashCodeBuilder builder = new HashCodeBuilder(17, 37);

		return builder.append(submissionId).toHashCode();
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// The output includes every non-static field by reflection, inherited fields too. That
		// includes the contact names, phones and emails in full.
		return ToStringBuilder.reflectionToString(this);
	}

}
