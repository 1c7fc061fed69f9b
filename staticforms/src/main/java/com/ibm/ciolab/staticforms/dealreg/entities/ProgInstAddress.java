/*
 * Row that ties an address id to a submission id, a request id and a program id, with creation and
 * update timestamps. Identity rests on progInstAddrId alone: equals and hashCode both use only
 * that field, so they agree. toString lists the fields by reflection. The persistent flag goes to
 * inherited GridCapableEntity state through setPersistent.
 */
package com.ibm.ciolab.staticforms.dealreg.entities;

import com.ibm.ciolab.persistence.framework.GridCapableEntity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class ProgInstAddress extends GridCapableEntity implements Serializable 
{
	private static final Logger logger = Logger.getLogger (ProgInstAddress.class);
	
	private Long progInstAddrId;
	private Long addressId;
	private Long submissionId;
	private String requestId;
	private Long progId;
	private Timestamp createdTs;
	private Timestamp updatedTs;
	
  /**
   * Fields are assigned directly with no checks; persistent is the only argument passed to an
   * inherited setter.
   */
  public ProgInstAddress (Long progInstAddrId, Long addressId, Long submissionId, String requestId, Long progId, Timestamp createdTs, Timestamp updatedTs, boolean persistent)
  {
    this.progInstAddrId = progInstAddrId;
    this.addressId = addressId;
    this.submissionId = submissionId;
    this.requestId = requestId;
    this.progId = progId;
    this.createdTs = createdTs;
    this.updatedTs = updatedTs;
    
    setPersistent (persistent);
  }

  public ProgInstAddress ()
  {
  }

  public Long getProgInstAddrId ()
  {
    return progInstAddrId;
  }

  public void setProgInstAddrId (Long newProgInstAddrId)
  {
    this.progInstAddrId = newProgInstAddrId;
  }

  public Long getAddressId ()
  {
    return addressId;
  }

  public void setAddressId (Long newAddressId)
  {
    this.addressId = newAddressId;
  }

  public Long getSubmissionId ()
  {
    return submissionId;
  }

  public void setSubmissionId (Long newSubmissionId)
  {
    this.submissionId = newSubmissionId;
  }

  public String getRequestId ()
  {
    return requestId;
  }

  public void setRequestId (String newRequestId)
  {
    this.requestId = newRequestId;
  }

  public Long getProgId ()
  {
    return progId;
  }

  public void setProgId (Long newProgId)
  {
    this.progId = newProgId;
  }

  public Timestamp getCreatedTs ()
  {
    return createdTs;
  }

  public void setCreatedTs (Timestamp newCreatedTs)
  {
    this.createdTs = newCreatedTs;
  }

  public Timestamp getUpdatedTs ()
  {
    return updatedTs;
  }

  public void setUpdatedTs (Timestamp newUpdatedTs)
  {
    this.updatedTs = newUpdatedTs;
  }

  /**
   * Two rows are equal when their progInstAddrId values are equal or both null; every other field,
   * addressId and requestId included, is ignored.
   */
  public boolean equals (Object object)
  {
    if (this == object)
    {
      return true;
    }
    if (!(object instanceof ProgInstAddress))
    {
      return false;
    }
    ProgInstAddress other = (ProgInstAddress) object;
    return new EqualsBuilder ().append (this.progInstAddrId, other.progInstAddrId).isEquals ();
  }

  /**
   * Seeds 17 and 37: a null id gives 17 * 37 = 629, and id 5 gives 629 + 5 = 634, since a Long of
   * 5 hashes to 5. Changing progInstAddrId while the object is held in a hash set or used as a map
   * key changes its hash, so lookups no longer find it.
   */
  public int hashCode ()
  {
    HashCodeBuilder builder = new HashCodeBuilder (17, 37);
    return builder.append (progInstAddrId).toHashCode ();
  }

  /**
   * Built by reflection, so fields added later appear without editing this method; static fields
   * such as the logger are left out.
   */
  public String toString ()
  {
    return ToStringBuilder.reflectionToString (this);
  }
}
